// Stands in for a Compose UI toggle (Compose UI is not served): its on/off state.
package toggle

import kotlinx.coroutines.flow.MutableStateFlow

class ToggleController(initial: Boolean) {
    val toggleState = MutableStateFlow<Any?>(initial)
}
