package me

/**
 * The account a web-layer message is meant for.
 */
class AccountMeta(@JvmField val appId: String)
