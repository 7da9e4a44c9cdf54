// Stands in for Compose's semantics: the configuration (h_2.d sets a property), the property
// keys (p_2.q text, g_2.a get-text and g_2.n on-click actions, r_2.b checked) and an action
// with its label (a_2), as a0.SwitchedFunction1's branches 8 and 23 fill them.
package s1

class h_2 {
    val properties = LinkedHashMap<Any?, Any?>()

    fun d(key: Any?, value: Any?) {
        properties[key] = value
    }
}

class p_2 {
    companion object {
        @JvmField val q = "Text"
    }
}

class g_2 {
    companion object {
        @JvmField val a = "GetTextLayoutResult"
        @JvmField val n = "OnClick"
    }
}

class r_2 {
    companion object {
        @JvmField val b = "ToggleableState"
    }
}

class a_2(@JvmField val label: String?, @JvmField val action: Any?)
