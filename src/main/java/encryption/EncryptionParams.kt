package encryption

/**
 * Encryption params.
 */
class EncryptionParams(
    algorithm: EncryptionAlgorithm,
    cryptographyType: ComplianceHelper,
    key: ByteArray,
    text: String
) {
}
