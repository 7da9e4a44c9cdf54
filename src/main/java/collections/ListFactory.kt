package collections

/** Builds the fixed lists handed to the player (its media items). */
object ListFactory {
    fun <T> of(vararg items: T): List<T> = items.toList()
}
