package app.flow

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow

// Writes every emitted value into the produced state.
public suspend fun <T> Flow<T>.collectLambda(scope: ProduceStateScope<T>): Unit =
    collect { scope.value = it }
