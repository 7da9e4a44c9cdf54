package providers

/** Makes a value on request. */
interface ValueFactory {
    fun get(): Any?
}
