package crypto

/** The public-key cipher the SDK encrypts its app key with. */
enum class CryptographyAlgorithm {
    RSA
}
