/*
 * Builds an envelope through its builder: each setter stores one part and returns the builder for
 * chaining, and build hands over whatever was set.
 */
package payload

import core.model.Event

/** What a message dispatcher sends: one event, message batch or module task. */
class Envelope private constructor(val event: Event?, val messageBatch: MessageBatch?, val moduleTask: ModuleTask?) {
    class Builder {
        private var event: Event? = null
        private var messageBatch: MessageBatch? = null
        private var moduleTask: ModuleTask? = null

        fun setEvent(event: Event): Builder {
            this.event = event
            return this
        }

        fun setMessageBatch(messageBatch: MessageBatch): Builder {
            this.messageBatch = messageBatch
            return this
        }

        fun setModuleTask(moduleTask: ModuleTask): Builder {
            this.moduleTask = moduleTask
            return this
        }

        /**
         * Parts never set stay null, and a part set twice keeps the later value.
         */
        fun build(): Envelope = Envelope(event, messageBatch, moduleTask)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
