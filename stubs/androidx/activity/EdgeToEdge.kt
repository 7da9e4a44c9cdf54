// Stands in for androidx.activity's edge-to-edge helper (androidx is not served): enable(activity)
// lets the activity's content draw behind the system bars.
package androidx.activity

import android.app.Activity

object EdgeToEdge {
    @JvmStatic
    fun enable(activity: Activity) {
        activity.window.setDecorFitsSystemWindows(false)
    }
}
