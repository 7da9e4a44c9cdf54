/*
 * Rating-bar listener for a native in-app view that runs the payload's rating action. It needs the
 * first RatingChangeAction in the payload metadata and the option configured for the chosen
 * rating. It also needs a current activity, and it logs then stops as soon as any of these is
 * missing. byUser is not checked, so programmatic changes take the same path.
 */
package app.inapp.view

import android.app.Activity
import android.widget.RatingBar

import actionhandler.ActionHandler

import actionmodel.RatingChangeAction

import app.inapp2.InAppLockHolder

import com.facebook.appevents.g_2

import inappmodel.PayloadMeta

import logmessages.CodedLogMessage

import ratingmodel.RatingStyle

class RatingChangeListener(private val engine: NativeViewEngine, private val payloadMeta: PayloadMeta,
    private val ratingOptions : RatingStyle) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, byUser: Boolean) {
        val currentActivity: Activity?
        val sdkInstance = engine.sdkInstance
        try {
            sdkInstance.logger.logVerbose(RatingLogMessage(rating, 0))
            val payloadMeta = payloadMeta
            val ratingOptions = ratingOptions
            val payloadRatingOption = payloadMeta.actionItems?.filterIsInstance<RatingChangeAction>()?.firstOrNull()
            if (payloadRatingOption == null) {
                sdkInstance.logger.logVerbose(NativeLogMessage(2))
                return
            }
            // The rating is truncated, e.g. 3.5 gives key 3 and 0.9 gives key 0.
            val tappedOption = ratingOptions.optionsByRating[rating.toInt()]
            if (tappedOption == null) {
                // A rating with no configured option is logged at level 1, unlike the verbose logs
                // for the other missing cases.
                sdkInstance.logger.logAtLevel(1, RatingLogMessage(rating, 1))
                return
            }
            // Called before the activity check, so it runs even when no action is performed
            // afterwards.
            g_2.f(tappedOption.actions, payloadRatingOption.actionList)
            currentActivity = InAppLockHolder.currentActivity() ?: return sdkInstance.logger.logVerbose(CodedLogMessage(24))
            ActionHandler(
                currentActivity,
                sdkInstance
            ).onActionPerformed(engine.inAppView, payloadRatingOption, engine.payload)
        } catch (th: Throwable) {
            // Any Throwable in the chain is logged and swallowed.
            sdkInstance.logger.log(1, th, message = NativeLogMessage(3))
        }
    }
}
