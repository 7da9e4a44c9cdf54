package app.common

/**
 * One listener of a listener set: [pending] while events were sent to it that still await the
 * closing event, [released] once the set let it go; [flags] gathers the kinds of those events.
 */
class ListenerHolder(@JvmField val listener: Any?) {
    @JvmField var released = false
    @JvmField var pending = false
    @JvmField val flags = Flags()

    class Flags {
        private val kinds = LinkedHashSet<Int>()

        fun add(kind: Int) {
            kinds.add(kind)
        }

        fun build(): Set<Int> = LinkedHashSet(kinds)
    }
}
