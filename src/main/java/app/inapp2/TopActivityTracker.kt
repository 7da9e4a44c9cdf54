package app.inapp2

import android.app.Activity

/**
 * The activity in front, as the in-app engine tracks it. The engine is not part of this app's
 * build, so no activity is tracked.
 */
object TopActivityTracker {

    @JvmStatic
    fun topActivity(): Activity? = null
}
