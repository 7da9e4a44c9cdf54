/*
 * Serializable payload encryption settings: an on/off flag plus encoded debug and release keys.
 */
package core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkDataSecurityConfig")
class NetworkDataSecurityConfig(
    val isEncryptionEnabled: Boolean,
    val encryptionEncodedDebugKey: String,
    val encryptionEncodedReleaseKey: String
) {
    /**
     * Sets only the flag and leaves both keys as empty strings.
     */
    constructor(isEncryptionEnabled: Boolean) : this(isEncryptionEnabled, "", "")

    override fun toString(): String {
        // Shows the release key but never the debug key.
        return "NetworkDataSecurityConfig(isEncryptionEnabled=$isEncryptionEnabled, encryptionKey=$encryptionEncodedReleaseKey)"
    }
}
