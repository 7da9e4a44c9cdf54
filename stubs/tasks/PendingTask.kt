// Stands in for an SDK's queued task: what it works on (target), under which key, with which
// value, and its kind.
package tasks

class PendingTask(
    @JvmField val target: Any?,
    @JvmField val key: Any?,
    @JvmField val value: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int,
)
