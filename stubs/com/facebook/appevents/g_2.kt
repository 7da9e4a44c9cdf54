// Stands in for a helper class under Facebook's package name that the offerwall's lists use: a
// size in dp in pixels (t); an ad's call-to-action with its waiting time filled in (L) and styled,
// the text before the time larger and bold (h).
package com.facebook.appevents

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import app.offerwall.routing.DeepLinkRouter
import co.vellezo.offerwall.data.Ad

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

    private fun timeLeft(at: Long): String {
        val seconds = maxOf(0L, (at - DeepLinkRouter.getServerTimeMillis()) / 1000)
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
