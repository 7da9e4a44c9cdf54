/*
 * Maps logId to a log prefix starting with the receiver's tag: 0 gives handleNotification, 2 an
 * invalid action, and 1 or any other value the bare onReceive prefix.
 */
package notification

import com.moengage.pushbase.internal.MoEPushReceiver
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PushReceiverLogMessage(
    @JvmField val receiverType: MoEPushReceiver,
    @JvmField val logId: Int
) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return when (logId) {
            0 -> {
                "${receiverType.tag} handleNotification() : "
            }

            // Type 1 and the else branch return identical text.
            1 -> {
                "${receiverType.tag} onReceive() : "
            }

            2 -> {
                "${receiverType.tag} onReceive() : Not a valid action type."
            }

            else -> {
                "${receiverType.tag} onReceive() : "
            }
        }
    }
}
