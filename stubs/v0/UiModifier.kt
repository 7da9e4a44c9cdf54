// Stands in for Compose UI's Modifier (obfuscated package v0; Compose is not served): a chain of
// modifier elements, the empty modifier (ComposeModifierDefaults.empty) at its start.
package v0

interface UiModifier {
    /** This modifier followed by [other]. */
    fun then(other: UiModifier): UiModifier =
        if (other === ComposeModifierDefaults.empty) this else CombinedModifier(this, other)
}

class CombinedModifier(@JvmField val outer: UiModifier, @JvmField val inner: UiModifier) : UiModifier

object ComposeModifierDefaults {
    @JvmField
    val empty: UiModifier = object : UiModifier {
        override fun then(other: UiModifier): UiModifier = other
    }
}
