// Stands in for Compose's semantics action keys (Compose UI is not served).
package semantics

object SemanticsActions {
    @JvmField val SET_TEXT = SemanticsPropertyKey<AccessibilityAction>("SetText")
    @JvmField val CUSTOM_ACTIONS = SemanticsPropertyKey<List<Any>>("CustomActions")
}
