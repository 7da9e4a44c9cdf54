/*
 * Builds log message text for a permission activity, with caseIndex choosing which lifecycle
 * callback or notification-permission step the message names. Every message starts with the
 * activity's a field. Indices 0 to 9 map to fixed messages, and any other index yields a generic
 * one.
 */
package pushbase.permission

import com.moengage.pushbase.internal.activity.PermissionActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class PermissionActivityLog(private val activity: PermissionActivity, private val caseIndex: Int) :
    Lambda<String>(0), Function0<String> {
    override fun invoke(): String =
        when (caseIndex) {
            0 -> "${activity.a} onCreate() : "
            1 -> "${activity.a} onPause() : "
            2 -> "${activity.a} onResume() : "
            3 -> "${activity.a} onStart() : "
            4 -> "${activity.a} onStop() : "
            5 -> "${activity.a} requestNotificationPermission() : Requesting permission"
            6 -> "${activity.a} requestNotificationPermission() : "
            7 -> "${activity.a} requestNotificationPermissionLauncher : Permission Granted."
            8 -> "${activity.a} requestNotificationPermissionLauncher : Permission Denied."
            9 -> "${activity.a} requestNotificationPermissionLauncher : Finishing activity."
            else -> "${activity.a} () : "
        }
}
