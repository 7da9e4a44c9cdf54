// Stands in for a helper class under Facebook's package name that the offerwall's lists use to turn
// a size in dp into pixels (t).
package com.facebook.appevents

import android.content.Context

object g_2 {
    @JvmStatic
    fun t(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
}
