package app.inapp2

import kotlin.jvm.internal.Ref

/** The authority handler's log line naming the hosts it may use, read when the line is built. */
class AuthorityLogSupplier(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val authorities: Ref.ObjectRef<*>
) : () -> String {
    override fun invoke(): String =
        "Core_AuthorityHandler getNonBlockedAuthority(): available authorities ${authorities.element}"
}
