package app.messaging

import java.util.Queue

/** Messages waiting for their targets; [flush] delivers every one, in order. */
class MessageQueue(private val pending: Queue<MessageWrapper>) {

    fun flush() {
        while (true) {
            val message = pending.poll() ?: break
            DispatchTask(message, 0).run()
        }
    }
}
