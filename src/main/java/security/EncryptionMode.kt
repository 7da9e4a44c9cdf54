package security

/** Whether an instance's stored data was written encrypted. */
enum class EncryptionMode {
    ENCRYPTED,
    NON_ENCRYPTED,
}
