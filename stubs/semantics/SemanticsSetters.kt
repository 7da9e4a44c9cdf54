// Stands in for Compose's semantics property setters (Compose UI is not served).
package semantics

object SemanticsSetters {
    @JvmStatic
    fun setRole(receiver: PropertyReceiver, role: Int) {
        receiver[SemanticsProperties.ROLE] = Role(role)
    }
}
