// Stands in for a Moloco SDK helper class (…publisher.h0_2) that the offerwall's lists use for two
// view chores: i gives a badge a rounded background its tint can colour, I moves a banner pager
// to a page with a smooth scroll.
package com.moloco.sdk.internal.publisher

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

object h0_2 {
    @JvmStatic
    fun i(badge: TextView) {
        badge.background = GradientDrawable().apply {
            setColor(android.graphics.Color.WHITE)
            cornerRadius = 4 * badge.resources.displayMetrics.density
        }
    }

    @JvmStatic
    fun I(pager: ViewPager2, item: Int) {
        pager.setCurrentItem(item, true)
    }
}
