/*
 * Pairs a set of flags with allowed violations keyed by name, kept in insertion order. DEFAULT has
 * neither flags nor allowed violations.
 */
package app.fragment.policy

import java.util.LinkedHashMap

class ViolationPolicy(
    @JvmField val flags: Set<*>,
    allowedViolations: Map<*, *>) {

  @JvmField
  val violations: LinkedHashMap<String, Set<*>> = LinkedHashMap()

  init {
    for ((key, value) in allowedViolations) {
      // Unchecked casts: a non-String key or a non-Set value throws ClassCastException during
      // construction.
      violations[key as String] = value as Set<*>
    }
  }

  companion object { @JvmField val DEFAULT = ViolationPolicy(emptySet<Nothing>(), emptyMap<Nothing, Nothing>()) }
}
