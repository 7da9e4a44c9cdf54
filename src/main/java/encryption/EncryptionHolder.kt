package encryption

import android.content.Context
import android.content.SharedPreferences
import core.model.InstanceInfo

/**
 * The storage-encryption module's handler. The app does not ship that module, so there is none and
 * nothing is read from encrypted preferences.
 */
object EncryptionHolder {
    @JvmField
    val storageHandler: EncryptedStorageHandler? = null

    /** What the core asks of the storage-encryption module. */
    interface EncryptedStorageHandler {
        fun getEncryptedSharedPreference(context: Context, instanceMeta: InstanceInfo): SharedPreferences
    }
}
