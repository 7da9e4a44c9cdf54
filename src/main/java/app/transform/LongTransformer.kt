package app.transform

/** Turns a long into another. */
interface LongTransformer {
    fun transform(l: Long): Long
}
