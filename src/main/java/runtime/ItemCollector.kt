package runtime

/** Takes the items handed to it one by one. */
interface ItemCollector {
    fun add(item: Any)
}
