// Stands in for Compose's expand/shrink state of animated visibility (Compose animation is not
// served): the size changes of entering and leaving.
package animation

import kotlinx.coroutines.flow.MutableStateFlow

class ExpandShrinkState(expand: SizeChange?, shrink: SizeChange?) {
    val expand = MutableStateFlow<Any?>(expand)
    val shrink = MutableStateFlow<Any?>(shrink)
}
