/*
 * Collects a flow into produced state while the lifecycle is at least the given state;
 * repeatOnLifecycle cancels collection below it and restarts it on each return.
 */
package app.flow

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

public suspend fun <T> Flow<T>.collectLambdaOnLifecycleState(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    context: CoroutineContext,
    scope: ProduceStateScope<T>
) {
    lifecycle.repeatOnLifecycle(state) {
        collectLambdaIn(context, scope)
    }
}
