package supply

/** Supplies one value. */
interface ValueSupplier {
    fun zza(): Any
}
