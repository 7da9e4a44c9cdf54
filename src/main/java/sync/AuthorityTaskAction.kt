package sync

/** The authority handler's log line of the hosts the server's sync gave. */
class AuthorityTaskAction(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val authorities: List<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : () -> String {
    override fun invoke(): String = "Core_AuthorityHandler updateAuthorityFromServer(): synced authorities $authorities"
}
