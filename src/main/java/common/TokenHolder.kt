package common

/** The context object of the secondary scanner holder: its id. */
class TokenHolder(val id: Int)
