// Stands in for Compose's vector of references (obfuscated package; not served): references in a
// growable array.
package vectors

import java.lang.ref.Reference

class ReferenceVector(@JvmField var content: Array<Reference<*>?>) {
    @JvmField
    var size = 0

    fun add(reference: Reference<*>) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = reference
    }
}
