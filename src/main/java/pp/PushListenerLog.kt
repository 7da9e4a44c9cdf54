/*
 * Supplies one fixed log message for each push listener callback. Types 0 to 5 select a message by
 * type, and any other type gives the message for after a notification is shown. The text is built
 * only when the logger calls invoke.
 */
package pp

import com.moengage.pushbase.push.PushMessageListener

class PushListenerLog(val callback: PushMessageListener, val type:Int) : Function0<String> {
    override fun invoke(): String {
        return when (this.type) {
            0 -> "PushBase_8.3.0_PushMessageListener getIntentFlags() : "
            1 -> "PushBase_8.3.0_PushMessageListener isNotificationRequired() : "
            2 -> "PushBase_8.3.0_PushMessageListener onCreateNotification() : "
            3 -> "PushBase_8.3.0_PushMessageListener onNotificationCleared() : Callback for notification cleared."
            4 -> "PushBase_8.3.0_PushMessageListener onNotificationClick() : "
            5 -> "PushBase_8.3.0_PushMessageListener onNotificationReceived() : Callback for notification received."
            else ->"PushBase_8.3.0_PushMessageListener onPostNotificationReceived() : Callback after notification shown"
        }
    }
}
