package core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether the SDK's stored data is encrypted. */
@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
data class StorageEncryptionConfig(val isEncryptionEnabled: Boolean)
