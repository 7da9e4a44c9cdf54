package app.cache

/** An event for a [KeyCache]'s listeners, told by its kind (26: the player was released). */
class KeyEntry(@JvmField val kind: Int)
