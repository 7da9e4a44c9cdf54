package app.inapp2

import android.content.Context

/**
 * Screen facts for in-app campaigns.
 */
object ScreenInfo {

    /** The screen's size in pixels, as the view builder takes it. */
    @JvmStatic
    fun screenSize(context: Context): IntArray = context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    /** The current orientation (Configuration.ORIENTATION_*). */
    @JvmStatic
    fun orientation(context: Context): Int = context.resources.configuration.orientation

    /** Whether the campaign supports the orientation. */
    @JvmStatic
    fun supportsOrientation(orientation: Int, supported: Set<Int>): Boolean = supported.contains(orientation)
}
