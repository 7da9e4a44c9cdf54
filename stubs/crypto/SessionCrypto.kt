// Stands in for ExoPlayer's CryptoConfig: the decryption set-up of a DRM session.
package crypto

interface SessionCrypto
