// Stands in for Compose runtime's Composer.Empty (obfuscated package k0; Compose is not served):
// the value a composer's slot holds while nothing is remembered in it.
package k0

object ComposerMarkers {
    @JvmField
    val empty: Any = object {
        override fun toString() = "Empty"
    }
}
