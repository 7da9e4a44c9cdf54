// Stands in for protobuf's internal list types that the app's merged classes implement: a supplier
// of new mutable lists, and the int list it supplies.
package protos

interface ProtoList

fun interface ListSupplier {
    fun call(): ProtoList
}

/** A list of ints with room for [capacity] to begin with. */
class ProtoIntList(capacity: Int) : ProtoList, MutableList<Int> by ArrayList(capacity)
