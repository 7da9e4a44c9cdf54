// Stands in for Compose's semantics property receiver (Compose UI is not served): what a
// semantics block sets its properties on.
package semantics

interface PropertyReceiver {
    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T)
}
