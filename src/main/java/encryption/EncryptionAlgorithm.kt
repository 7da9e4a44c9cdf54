package encryption

/** The ciphers the SDK encrypts payloads with. */
enum class EncryptionAlgorithm {
    AES_256_GCM
}
