package common

/** Names one piece of scheduled work. */
data class WorkId(val workSpecId: String, val generation: Int = 0)
