package tracking

/** A tracking opt-out entry, keyed. */
class OptOutEntry(@JvmField val key: String)
