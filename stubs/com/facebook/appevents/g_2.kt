// Stands in for a helper class under Facebook's package name that the offerwall's lists use: a
// size in dp in pixels (t); an ad's call-to-action with its waiting time filled in (L) and styled,
// the text before the time larger and bold (h); and for the in-app nudges: a margin in pixels (a0),
// a nudge's minimised size (B) and its layout gravity by position (U); a failed campaign's nudge
// position freed (J); the back key on a native campaign's view dismissing it (C).
package com.facebook.appevents

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import app.offerwall.routing.DeepLinkRouter
import co.vellezo.offerwall.data.Ad
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.inapp2.InAppLockHolder
import zn.CampaignMeta
import zn.PayloadData
import android.view.Gravity
import android.widget.FrameLayout
import app.inapp.style.InAppStyle
import core.model.Dimensions
import core.model.SdkInstance
import app.inapp.view.MarginLogMessage
import core.sync.RetryLogFunction
import inapp.InAppPosition
import inapp.NudgeLogSupplier
import styling.Margin

object g_2 {
    @JvmStatic
    fun t(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    /**
     * The ad's call-to-action with {NEXT_PARTICIPATE_TIME} and {DELAY_COMPLETE_TIME} replaced by the
     * time left (HH:mm:ss, never below zero), and the time last filled in (null when none was).
     */
    @JvmStatic
    fun L(ad: Ad): Pair<String, String?> {
        var text = ad.callToAction ?: ""
        var time: String? = null
        if (ad.nextParticipateAt != 0L && text.contains("{NEXT_PARTICIPATE_TIME}")) {
            time = timeLeft(ad.nextParticipateAt)
            text = text.replace("{NEXT_PARTICIPATE_TIME}", time)
        }
        if (ad.delayCompleteAt != 0L && text.contains("{DELAY_COMPLETE_TIME}")) {
            time = timeLeft(ad.delayCompleteAt)
            text = text.replace("{DELAY_COMPLETE_TIME}", time)
        }
        return text to time
    }

    /** [cta]'s text, the part before its time in [largeSp] bold and the time in [smallSp]. */
    @JvmStatic
    fun h(largeSp: Int, smallSp: Int, cta: Pair<String, String?>): CharSequence {
        val (text, time) = cta
        val start = if (time == null) -1 else text.indexOf(time)
        if (start < 0) return text
        val styled = SpannableString(text)
        styled.setSpan(AbsoluteSizeSpan(largeSp, true), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        styled.setSpan(StyleSpan(Typeface.BOLD), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        styled.setSpan(AbsoluteSizeSpan(smallSp, true), start, start + time!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return styled
    }

    /** [margin] (percent of [dimensions]) in pixels: left and right of the width, top and bottom of the height. */
    @JvmStatic
    fun a0(sdkInstance: SdkInstance, dimensions: Dimensions, margin: Margin): Rect {
        val rect = Rect(
            (margin.left * dimensions.width / 100).toInt(),
            (margin.top * dimensions.height / 100).toInt(),
            (margin.right * dimensions.width / 100).toInt(),
            (margin.bottom * dimensions.height / 100).toInt()
        )
        sdkInstance.logger.log { MarginLogMessage(margin).invoke() }
        return rect
    }

    /** A nudge's minimised size: the style's width and height (percent) of [deviceDimensions]. */
    @JvmStatic
    internal fun B(deviceDimensions: Dimensions, style: InAppStyle): Dimensions =
        Dimensions(
            (style.width * deviceDimensions.width / 100).toInt(),
            (style.height * deviceDimensions.height / 100).toInt()
        )

    /** Places a nudge by its [position]: top or bottom, centred or in a bottom corner. */
    @JvmStatic
    fun U(sdkInstance: SdkInstance, layoutParams: FrameLayout.LayoutParams, position: InAppPosition) {
        sdkInstance.logger.log(message = NudgeLogSupplier(position, 5))
        layoutParams.gravity = when (position) {
            InAppPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            InAppPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
            InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
            InAppPosition.ANY -> layoutParams.gravity
        }
    }

    /** A campaign's view could not be shown: the nudge position it took on the current activity is freed. */
    @JvmStatic
    fun J(sdkInstance: SdkInstance, payload: CampaignMeta) {
        sdkInstance.logger.log { "InApp_8.6.0_Utils removeProcessingAndVisibleNudgeFromCache() : ${payload.campaignId}" }
        val position = (payload as? PayloadData)?.position ?: return
        InAppLockHolder.clearPosition(position, InAppLockHolder.getCurrentActivityName())
    }

    /** The back key pressed on [focusView] takes [inAppView], the native campaign's view, off the screen. */
    @JvmStatic
    fun C(context: Context, focusView: View, inAppView: View, sdkInstance: SdkInstance, payload: PayloadData) {
        focusView.isFocusable = true
        focusView.isFocusableInTouchMode = true
        focusView.requestFocus()
        focusView.setOnKeyListener { _, keyCode, event ->
            sdkInstance.logger.log(message = RetryLogFunction(keyCode, 4, event))
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            sdkInstance.logger.log { "InApp_8.6.0_ViewEngineUtils onKey() : back pressed, dismissing ${payload.campaignId}" }
            (inAppView.parent as? ViewGroup)?.removeView(inAppView)
            true
        }
    }

    private fun timeLeft(at: Long): String {
        val seconds = maxOf(0L, (at - DeepLinkRouter.getServerTimeMillis()) / 1000)
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
