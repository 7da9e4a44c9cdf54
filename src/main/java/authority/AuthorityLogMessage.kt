/*
 * Builds the authority handler's log lines by code: 0 on entry to getNonBlockedAuthority, 1 when
 * no authority is free, 2 on a caught error, 3 after loading from storage, and any other code
 * after a sync. Codes 3 and above read authorities at the moment the text is built.
 */
package authority

internal class AuthorityLogMessage(val authorityHandler: AuthorityHandler, val messageType: Int) : () -> String {
    override fun invoke(): String {
        return when (messageType) {
            0 -> "Core_AuthorityHandler getNonBlockedAuthority(): "
            1 -> "Core_AuthorityHandler getNonBlockedAuthority(): no authority available"
            2 -> "Core_AuthorityHandler getNonBlockedAuthority(): "
            3 -> "Core_AuthorityHandler initializeAuthorityFromLocalStorage(): ${authorityHandler.authorities}"
            else -> "Core_AuthorityHandler updateAuthorityFromServer(): updated authorities ${authorityHandler.authorities}"
        }
    }
}
