package common

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts the offerwall's stored user values with an AES key kept in the Android keystore. Where
 * the keystore gives no key, keyFor returns null and the values are stored plain.
 */
object CryptoHelper {

    private const val KEYSTORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "co.vellezo.offerwall.key"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12

    /**
     * The preference key under which the encrypted value of a field is stored, or null when there
     * is no key to encrypt with.
     */
    @JvmStatic
    fun keyFor(field: String): String? = if (secretKey() != null) "$KEY_ALIAS.$field" else null

    /**
     * The bytes encrypted (IV followed by the cipher text, Base64), or null without a key or on
     * failure.
     */
    @JvmStatic
    fun encrypt(plain: ByteArray): String? {
        val key = secretKey() ?: return null
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val iv = cipher.iv
            val out = iv + cipher.doFinal(plain)
            Base64.encodeToString(out, Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The bytes of a value encrypt gave, or null without a key or when it is not such a value.
     */
    @JvmStatic
    fun decrypt(encrypted: String): ByteArray? {
        val key = secretKey() ?: return null
        return try {
            val data = Base64.decode(encrypted, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, IV_LENGTH))
            cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH)
        } catch (e: Exception) {
            null
        }
    }

    private fun secretKey(): SecretKey? {
        return try {
            val keyStore = KeyStore.getInstance(KEYSTORE)
            keyStore.load(null)
            (keyStore.getKey(KEY_ALIAS, null) as? SecretKey) ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE).run {
                init(
                    KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generateKey()
            }
        } catch (e: Exception) {
            null
        }
    }
}
