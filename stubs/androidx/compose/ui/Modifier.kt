// Stands in for Compose UI's Modifier (Compose is not served): an ordered chain of elements;
// composed applies its factory to the chain at once.
package androidx.compose.ui

interface Modifier {
    fun then(other: Modifier): Modifier = if (other === Modifier) this else if (this === Modifier) other else CombinedModifier(this, other)

    interface Element : Modifier

    companion object : Modifier {
        override fun then(other: Modifier): Modifier = other
        override fun toString(): String = "Modifier"
    }
}

/** Two modifiers, outer first. */
class CombinedModifier(val outer: Modifier, val inner: Modifier) : Modifier

fun Modifier.composed(factory: Modifier.() -> Modifier): Modifier = then(Modifier.factory())
