package entities

import kotlinx.serialization.Serializable

/** A host the SDK's requests may go to, and whether it was found unreachable. */
@Serializable
class AuthorityEntity(val authorityId: String, var isBlocked: Boolean) {
    override fun toString(): String = "AuthorityEntity(authorityId='$authorityId', isBlocked=$isBlocked)"
}
