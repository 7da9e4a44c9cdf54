/*
 * Turns text into a Base64 string and back under a caller's 32-byte AES key, and decrypt reads
 * exactly the layout encrypt writes, taking the IV from the first 12 decoded bytes. Each method
 * checks the key size before its try block, so a wrong size surfaces as EncryptionErrorException.
 * Bad Base64, input too short to hold an IV, a failed tag check or any other cipher error is
 * wrapped as EncryptionFailedException.
 */
package app.security

import android.util.Base64
import encryption.EncryptionAlgorithm
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import pl.EncryptionErrorException
import pl.EncryptionFailedException

/**
 * Payload encryption with AES-256-GCM: the text is encrypted under a fresh 12-byte IV, and the IV
 * followed by the cipher text is Base64 encoded.
 */
object EncryptionHelper {
    private const val IV_LENGTH = 12

    @JvmStatic
    fun encrypt(algorithm: EncryptionAlgorithm, key: ByteArray, text: String): String {
        val keySpec = keySpec(key)
        try {
            val iv = ByteArray(IV_LENGTH)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, GCMParameterSpec(128, iv))
            // doFinal appends the 128-bit tag, so 5 bytes of text encrypt to 21 bytes, and 12 + 21
            // = 33 bytes are encoded.
            val encrypted = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw EncryptionFailedException("Encryption failed", e)
        }
    }

    @JvmStatic
    fun decrypt(cipherText: String, key: ByteArray): String {
        val keySpec = keySpec(key)
        try {
            val bytes = Base64.decode(cipherText, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(128, bytes, 0, IV_LENGTH))
            return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
        } catch (e: Exception) {
            throw EncryptionFailedException("Decryption failed", e)
        }
    }

    private fun keySpec(key: ByteArray): SecretKeySpec {
        if (key.size != 32) {
            throw EncryptionErrorException("AES-256 needs a 32-byte key, got ${key.size}")
        }
        return SecretKeySpec(key, "AES")
    }
}
