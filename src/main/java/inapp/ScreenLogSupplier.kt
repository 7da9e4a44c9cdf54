package inapp

import android.app.Activity

/** The view handler's line on an auto-dismiss kept for [activity] (kind 0). */
class ScreenLogSupplier(private val owner: Any?, private val activity: Activity, private val kind: Int) : () -> String {
    override fun invoke(): String =
        "InApp_8.6.0_ViewHandler autoDismissInAppIfRequired() : saved auto dismiss runnable for ${activity.javaClass.name}"
}
