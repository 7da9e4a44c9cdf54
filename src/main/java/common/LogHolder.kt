package common

/** The view metadata of the secondary scanner holder: its id. */
class LogHolder(val id: Int)
