package app.inapp

import com.google.android.gms.tasks.TaskCompletionSource

/** The pending task sources of a request, and the lock they are added and removed under. */
class InAppConfig {
    @JvmField
    val lock = Any()

    @JvmField
    val sources: MutableSet<TaskCompletionSource<*>> = HashSet()
}
