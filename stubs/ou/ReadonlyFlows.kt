// Stands in for the coroutine library's read-only flow views (obfuscated names, internal to
// kotlinx-coroutines): d1_2 shows a state flow and c1_2 a shared flow without the means to
// change them.
@file:OptIn(kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)

package ou

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class d1_2<T>(flow: StateFlow<T>) : StateFlow<T> by flow

class c1_2<T>(flow: SharedFlow<T>) : SharedFlow<T> by flow
