package x0

/**
 * What a draw cache is built from: layout direction, density and size.
 */
interface BuildDrawCacheParams {
    val layoutDirection: g2.LayoutDirection
    val density: g2.Density

    /** The size, packed as two floats. */
    fun size(): Long
}
