package core.model

/** The MoEngage account an SDK instance belongs to: its app id. */
class AccountMeta(val appId: String) {
    override fun toString(): String = "AccountMeta(appId=$appId)"
}
