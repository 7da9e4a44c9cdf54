/*
 * Builds log text for a push receiver, prefixed with its tag. Types 0 and 1 cover dismissal of the
 * notification tag held in logId, and any other type logs logId as the received action.
 */
package notification

import com.moengage.pushbase.internal.MoEPushReceiver
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NotificationDismissLogMessage(
    @JvmField val receiverType: MoEPushReceiver,
    @JvmField val logId: String,
    @JvmField val type: Int
) : Lambda<String>(0), Function0<String> {

    /**
     * The receiver's tag is read on each call, so the prefix reflects the receiver at call time.
     */
    override fun invoke(): String {
        return when (type) {
            0 -> {
                "${receiverType.tag} handleNotificationDismiss() : Will try to dismiss notification, Notification Tag: $logId"
            }

            1 -> {
                "${receiverType.tag} handleNotificationDismiss() : Notification dismissed for Tag: $logId"
            }

            else -> {
                "${receiverType.tag} onReceive() : Action: $logId"
            }
        }
    }
}
