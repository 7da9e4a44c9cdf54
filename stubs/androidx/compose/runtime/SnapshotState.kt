// Stands in for Compose runtime's mutable state (Compose is not served): a value holder whose
// policy tells whether a new value counts as a change; with neverEqualPolicy every write does.
package androidx.compose.runtime

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

class MutableState<T>(value: T, private val policy: SnapshotMutationPolicy<T>) {
    /** Writes that changed the value. */
    var changes = 0
        private set

    var value: T = value
        set(newValue) {
            if (!policy.equivalent(field, newValue)) changes++
            field = newValue
        }
}

fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = MutableState(value, policy)

fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = object : SnapshotMutationPolicy<T> {
    override fun equivalent(a: T, b: T): Boolean = false
}
