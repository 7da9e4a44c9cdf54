// Stands in for a Compose UI visibility state (Compose UI is not served): whether it is shown.
package uistate

import kotlinx.coroutines.flow.MutableStateFlow

class VisibilityState {
    val shown = MutableStateFlow<Any?>(false)
}
