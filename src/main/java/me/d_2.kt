package me

/**
 * The account a web-layer message is meant for.
 */
class d_2(@JvmField val appId: String)
