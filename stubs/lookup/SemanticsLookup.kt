// Stands in for Compose's semantics configuration lookup (Compose UI is not served).
package lookup

import semantics.SemanticsConfiguration
import semantics.SemanticsPropertyKey

object SemanticsLookup {
    @JvmStatic
    fun getOrNull(config: SemanticsConfiguration, key: SemanticsPropertyKey<*>): Any? = config.getOrNull(key)
}
