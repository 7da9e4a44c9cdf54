package collection

/** A set kept as an array: its first [size] slots hold the items. */
class ItemSet(val size: Int, val items: Array<Any?>)
