/*
 * Collects a flow into a produce-state scope, switching coroutine context only when a non-empty
 * context is given.
 */
package app.flow

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public suspend fun <T> Flow<T>.collectLambdaIn(
    context: CoroutineContext,
    scope: ProduceStateScope<T>
) {
    // An empty context skips the withContext dispatch entirely.
    if (context == EmptyCoroutineContext) {
        return collectLambda(scope)
    }
    return withContext(context) {
        collectLambda(scope)
    }
}
