package security

import android.util.Base64
import crypto.CryptographyAlgorithm
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** Encrypts a text with a public key (X.509 encoded) and gives the cipher text in Base64. */
object EncryptionUtils {
    @JvmStatic
    fun encrypt(algorithm: CryptographyAlgorithm, publicKey: ByteArray, text: String): String {
        val key = KeyFactory.getInstance(algorithm.name).generatePublic(X509EncodedKeySpec(publicKey))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
