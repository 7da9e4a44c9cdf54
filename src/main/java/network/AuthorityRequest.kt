package network

import kotlinx.serialization.Serializable

/** The body of the authority sync: the app's data center and the hosts found blocked. */
@Serializable
class AuthorityRequest(
    val appId: String,
    val dataCenter: String,
    val blockedAuthorities: List<String>,
    val requestTime: Long,
    val timezoneOffset: Int
)
