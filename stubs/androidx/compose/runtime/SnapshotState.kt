// Stands in for Compose runtime's mutable state (Compose is not served): a value holder with the
// policy that tells whether a new value counts as a change (neverEqualPolicy: every write does).
package androidx.compose.runtime

interface SnapshotMutationPolicy<T>

class MutableState<T>(val value: T, val policy: SnapshotMutationPolicy<T>)

fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = MutableState(value, policy)

fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = object : SnapshotMutationPolicy<T> {}
