package r

/** Maps a value to another. */
interface Mapper {
    fun apply(o: Any?): Any?
}
