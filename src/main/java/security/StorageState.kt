package security

/** How an instance's stored preferences are kept: plain, or encrypted by the first or second scheme. */
enum class StorageState {
    NON_ENCRYPTED,
    ENCRYPTED_V1,
    ENCRYPTED_V2,
}
