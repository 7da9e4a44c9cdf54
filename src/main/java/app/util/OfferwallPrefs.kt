/*
 * Keeps the offerwall's user values, reading and writing them through DeepLinkRouter.timeStore,
 * and opens the offerwall's own preferences file. A value is stored encrypted under the alias
 * CryptoHelper gives for its field when an alias exists and encryption succeeds; otherwise it is
 * stored in plain form under the field itself. Readers look for the plain entry first and fall
 * back to the alias entry, so values written either way stay readable.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter
import common.CryptoHelper
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

/**
 * The offerwall's preferences and the user values kept in them (encrypted where CryptoHelper has
 * a key): the offerwall part of MiscUtils' companion, apart from the rest of that merged class.
 */
object OfferwallPrefs {

    @JvmStatic
    fun getOfferwallPrefs(context: Context):SharedPreferences{
                return context.getSharedPreferences("co.vellezo.offerwall.prefs", Context.MODE_PRIVATE)
    }

        /**
         * Returns the result of commit, so the write is synchronous.
         */
        @JvmStatic
        fun saveStringPref(prefs: SharedPreferences, key: String, value: String?): Boolean {
            val editor = prefs.edit()
            // A null value adds nothing to the editor, yet commit still runs and the stored key
            // keeps its old value.
            if (value != null) editor.putString(key, value)
            return editor.commit()
        }

        /**
         * Either failure, no alias or a null encryption result, leads to the same plain-int write.
         */
        @JvmStatic
        fun saveBirthYear(year: Int) {
            // Without a key alias or an encrypted value, the plain year is stored
            val alias = CryptoHelper.keyFor(BirthYearField.BIRTH_YEAR.name) ?: run {
                DeepLinkRouter.timeStore.putInt(BirthYearField.BIRTH_YEAR, year)
                return
            }
            val encrypted = CryptoHelper.encrypt(year.toString().toByteArray()) ?: run {
                DeepLinkRouter.timeStore.putInt(BirthYearField.BIRTH_YEAR, year)
                return
            }
            DeepLinkRouter.timeStore.putStringByKey(alias, encrypted)
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun getBirthYear(): Int {
            // Try preference store first
            val prefResult = DeepLinkRouter.timeStore.getBirthYear()
            // Int.MIN_VALUE marks an absent year in both the store and this method's result.
            if (prefResult != Int.MIN_VALUE) return prefResult

            // Fallback: the value stored under the key alias, decrypted when possible
            val alias = CryptoHelper.keyFor(BirthYearField.BIRTH_YEAR.name) ?: return Int.MIN_VALUE
            val encrypted = DeepLinkRouter.timeStore.getStringByKey(alias) ?: return Int.MIN_VALUE
            val decrypted = CryptoHelper.decrypt(encrypted)
            return if (decrypted != null) {
                String(decrypted).toIntOrNull() ?: Int.MIN_VALUE
            } else {
                // When decryption fails, the alias entry is parsed as a plain number; for example,
                // a stored "1990" still returns 1990.
                encrypted.toIntOrNull() ?: Int.MIN_VALUE
            }
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun getFieldValue(field: BirthYearField): String? {
            val store = DeepLinkRouter.timeStore
            val plain = store.getStringByField(field)
            // An empty plain string counts as absent, so the alias entry is tried.
            if (plain != null && plain.length != 0) {
                return plain
            }
            val alias = CryptoHelper.keyFor(field.name)
            if (alias != null) {
                val encrypted = store.getStringByKey(alias)
                if (encrypted != null) {
                    val decrypted = CryptoHelper.decrypt(encrypted)
                    if (decrypted != null) {
                        // Unlike getBirthYear, there is no plain fallback: an undecryptable alias
                        // entry gives null.
                        return String(decrypted, Charsets.UTF_8)
                    }
                }
            }
            return null
        }
}
