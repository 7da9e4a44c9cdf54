package session

/** The user's current session: its id, start time, source and the time of the last interaction. */
class UserSession(
    val sessionId: String,
    val startTime: String,
    var source: TrafficSource?,
    var lastInteractionTime: Long
) {
    override fun toString(): String =
        "UserSession(sessionId='$sessionId', startTime='$startTime', source=${source?.json}, lastInteractionTime=$lastInteractionTime)"
}
