// Stands in for a helper class under Facebook's package name that the offerwall's lists use: t turns
// a size in dp into pixels; L is an ad's call to action with its countdown placeholders filled with
// the time left; h styles such a text, its figures at the larger size and the rest at the smaller.
package com.facebook.appevents

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import brandlist.TimeUtil
import co.vellezo.offerwall.data.Ad

object g_2 {
    @JvmStatic
    fun t(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun L(ad: Ad): String {
        val text = ad.callToAction.orEmpty()
        val now = System.currentTimeMillis()
        return text
            .replace("{NEXT_PARTICIPATE_TIME}", TimeUtil.splitTicker((ad.nextParticipateAt - now).coerceAtLeast(0L)))
            .replace("{DELAY_COMPLETE_TIME}", TimeUtil.splitTicker((ad.delayCompleteAt - now).coerceAtLeast(0L)))
    }

    @JvmStatic
    fun h(largeDp: Int, smallDp: Int, text: CharSequence): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        builder.setSpan(AbsoluteSizeSpan(smallDp, true), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (i in builder.indices) {
            val c = builder[i]
            if (c.isDigit() || c == ':') {
                builder.setSpan(AbsoluteSizeSpan(largeDp, true), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
