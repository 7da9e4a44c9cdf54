package preferences

/** The log line of removing encrypted data, with the stored state it starts from. */
class PrefsActionLambda(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val state: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : () -> String {
    override fun invoke(): String = "Core_StorageEncryptionHandler removeEncryptedData() : stored state: $state"
}
