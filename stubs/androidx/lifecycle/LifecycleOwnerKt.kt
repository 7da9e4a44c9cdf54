// Stand-in for androidx.lifecycle's lifecycle-runtime-ktx (not served): an owner's lifecycleScope,
// on the main thread and cancelled when the owner is destroyed, and repeatOnLifecycle, which runs
// a block each time the lifecycle reaches a state and cancels it when it falls below.
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import java.util.WeakHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private val scopes = WeakHashMap<Lifecycle, CoroutineScope>()

val Lifecycle.coroutineScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(this) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            if (currentState == Lifecycle.State.DESTROYED) {
                scope.cancel()
            } else {
                addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
                })
            }
            scope
        }
    }

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = lifecycle.coroutineScope

/**
 * Passing INITIALIZED is not rejected in this stub, unlike androidx, whose repeatOnLifecycle
 * throws IllegalArgumentException for that state.
 */
suspend fun Lifecycle.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    if (currentState == Lifecycle.State.DESTROYED) return
    coroutineScope {
        withContext(Dispatchers.Main.immediate) {
            val outer = this
            var running: Job? = null
            var observer: LifecycleEventObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { done ->
                    observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.upTo(state)) {
                            running = outer.launch(block = block)
                        } else if (event == Lifecycle.Event.downFrom(state)) {
                            running?.cancel()
                            running = null
                        }
                        if (event == Lifecycle.Event.ON_DESTROY) done.resume(Unit)
                    }
                    addObserver(observer!!)
                }
            } finally {
                running?.cancel()
                observer?.let { removeObserver(it) }
            }
        }
    }
}
