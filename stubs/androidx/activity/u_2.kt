// Stands in for androidx.activity's edge-to-edge helper under its obfuscated name: a(activity)
// lets the activity's content draw behind the system bars.
package androidx.activity

import android.app.Activity

object u_2 {
    @JvmStatic
    fun a(activity: Activity) {
        activity.window.setDecorFitsSystemWindows(false)
    }
}
