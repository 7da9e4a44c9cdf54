// Stands in for Compose's vector of references (obfuscated package; not served): references in an
// array.
package vectors

import java.lang.ref.Reference

class ReferenceVector(@JvmField val content: Array<Reference<*>?>)
