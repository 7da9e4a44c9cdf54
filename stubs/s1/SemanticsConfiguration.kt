// Stands in for Compose's semantics: the configuration (SemanticsConfiguration.set sets a property),
// the property keys (SemanticsProperties.Text, SemanticsActions.GetTextLayoutResult and
// SemanticsActions.OnClick actions, ToggleableProperties.ToggleableState checked) and an action with
// its label (AccessibilityAction), as a0.SwitchedFunction1's branches 8 and 23 fill them.
package s1

class SemanticsConfiguration {
    val properties = LinkedHashMap<Any?, Any?>()

    fun set(key: Any?, value: Any?) {
        properties[key] = value
    }
}

class SemanticsProperties {
    companion object {
        @JvmField val Text = "Text"
    }
}

class SemanticsActions {
    companion object {
        @JvmField val GetTextLayoutResult = "GetTextLayoutResult"
        @JvmField val OnClick = "OnClick"
    }
}

class ToggleableProperties {
    companion object {
        @JvmField val ToggleableState = "ToggleableState"
    }
}

class AccessibilityAction(@JvmField val label: String?, @JvmField val action: Any?)
