package app.inapp

/** A user attribute from the web layer: account, name, value and the value's kind. */
class UserAttribute(val accountMeta: me.AccountMeta, val name: String, val value: Any?, val type: InAppLayout)
