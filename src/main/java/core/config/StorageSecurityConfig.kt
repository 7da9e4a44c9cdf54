/*
 * Serializable wrapper around one storage encryption setting, with a default factory that Java can
 * call statically.
 */
package core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
class StorageSecurityConfig(val storageEncryptionConfig: StorageEncryptionConfig) {
    /**
     * The text depends on the wrapped config's own toString.
     */
    override fun toString(): String {
        return "(storageEncryptionConfig=$storageEncryptionConfig)"
    }

    /**
     * Each call builds a new instance.
     */
    companion object {
        /** Stored data not encrypted. */
        @JvmStatic
        fun default(): StorageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(false))
    }
}
