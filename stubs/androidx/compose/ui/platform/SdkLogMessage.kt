// Stands in for an obfuscated app class placed in androidx.compose.ui.platform: the log line of the
// SDK's storage encryption check, with the stored mode and state and the config's flag; and the
// log line of an in-app HTML view's focus change.
package androidx.compose.ui.platform

class SdkLogMessage private constructor(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val mode: Any?,
    private val state: Any?,
    private val encryptionEnabled: Boolean,
    private val kind: Int
) : () -> String {
    constructor(owner: Any?, mode: Any?, state: Any?, encryptionEnabled: Boolean) : this(owner, mode, state, encryptionEnabled, 0)

    /** An in-app view engine's [view] gained or lost focus. */
    constructor(engine: Any?, view: Any?, hasFocus: Boolean) : this(engine, view, hasFocus, false, 1)

    override fun invoke(): String = when (kind) {
        1 -> "InApp_8.6.0_HtmlViewEngine onFocusChange() : view: $mode hasFocus: $state"
        else -> "Core_StorageEncryptionHandler checkStorageEncryption() : stored mode: $mode, stored state: $state, encryption in config: $encryptionEnabled"
    }
}
