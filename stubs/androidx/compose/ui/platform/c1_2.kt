// Stands in for an obfuscated app class placed in androidx.compose.ui.platform: the log line of the
// SDK's storage encryption check, with the stored mode and state and the config's flag.
package androidx.compose.ui.platform

class c1_2(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val mode: Any?,
    private val state: Any?,
    private val encryptionEnabled: Boolean
) : () -> String {
    override fun invoke(): String =
        "Core_StorageEncryptionHandler checkStorageEncryption() : stored mode: $mode, stored state: $state, encryption in config: $encryptionEnabled"
}
