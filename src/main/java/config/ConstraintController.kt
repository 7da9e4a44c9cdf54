package config

/**
 * A login's configuration: the permissions asked for, the nonce and the PKCE code verifier.
 */
class ConstraintController {
    var permissions: Set<String>? = null
    var nonce: String? = null
    var codeVerifier: String? = null
}
