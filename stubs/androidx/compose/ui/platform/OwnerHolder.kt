// Stands in for a holder Compose makes from an owner reference (obfuscated; Compose UI is not
// served): it gives the owner while the reference holds it.
package androidx.compose.ui.platform

class OwnerHolder(@JvmField val reference: WeakOwnerReference) {
    fun owner(): Any? = reference.get()
}
