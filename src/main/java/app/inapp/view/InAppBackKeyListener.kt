/*
 * Handles the back key for a native in-app view. On ACTION_DOWN of back it may start an exit
 * animation, then detaches the view from its parent. It then tells the view handler the campaign
 * closed and clears it for the current activity.
 */
package app.inapp.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import app.inapp.style.ContainerStyle
import app.inapp2.AdStoreProvider
import app.inapp2.InAppLockHolder

import core.model.SdkInstance
import core.sync.RetryLogFunction

import inappmodel.PayloadData

class InAppBackKeyListener (private val sdkInstance: SdkInstance,
    private val payload: PayloadData,
    private val context: Context, private val inAppView: View
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        try {
            // Every key event is logged, including those that are not handled.
            sdkInstance.logger.log(message = RetryLogFunction(keyCode, 4, event))
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                sdkInstance.logger.log(message = BackKeyMessages.backPressed)
                // An exit animation runs only when the primary container's style has an animation
                // whose exitAnimation is not -1.
                payload.primaryContainer?.let {
                    // A style that is not a ContainerStyle throws here; the catch logs keyError
                    // and the view is not removed.
                    val animation = (it.style as ContainerStyle).animation
                    if (animation != null && animation.exitAnimation != -1) {
                        sdkInstance.logger.log(message = BackKeyMessages.exitAnimationStarted)
                        val exitAnimationResource = AnimationUtils.loadAnimation(context, animation.exitAnimation)
                        // fillAfter keeps the animation's final frame applied after it ends.
                        exitAnimationResource.fillAfter = true
                        inAppView.animation = exitAnimationResource
                    }
                }

                // The parent cast throws if the view has no ViewGroup parent, which also lands in
                // the catch.
                sdkInstance.logger.log(message = BackKeyMessages.removingView)
                (inAppView.parent as ViewGroup).removeView(inAppView)
                val campaign = com.bumptech.glide.d_2.A(sdkInstance, payload)
                val viewHandler = AdStoreProvider.getInstance(sdkInstance).viewHandler
                // notifyClosed runs before clearCampaign, and both use the current activity name
                // and the same campaign.
                viewHandler.notifyClosed(campaign, InAppLockHolder.currentActivityName(), context)
                viewHandler.clearCampaign(InAppLockHolder.currentActivityName(), campaign.campaignId)
                return true
            }
        } catch (th: Throwable) {
            sdkInstance.logger.log(1, th, message = BackKeyMessages.keyError)
        }
        // Reached for non-back keys, for ACTION_UP and after a caught error; the event is left
        // unhandled.
        sdkInstance.logger.log(message = BackKeyMessages.keyNotHandled)
        return false
    }
}
