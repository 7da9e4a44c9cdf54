/*
 * Gives a method label prefixed with the worker's tag, chosen by logType: 0 for
 * dismissNotification, 1 for handleNotificationCleared, and any other value for onHandleIntent.
 * The tag is read each time invoke runs.
 */
package notification

import com.moengage.pushbase.internal.MoEPushWorker
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PushWorkerLogMessage(
    @JvmField val workerType: MoEPushWorker,
    @JvmField val logType: Int
) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        return when (logType) {
            0 -> {
                "${workerType.tag} dismissNotification() : "
            }

            1 -> {
                "${workerType.tag} handleNotificationCleared() : "
            }

            else -> {
                "${workerType.tag} onHandleIntent() : "
            }
        }
    }
}
