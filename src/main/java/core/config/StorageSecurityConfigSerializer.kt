/*
 * Serializer for StorageSecurityConfig that forwards every call to
 * StorageSecurityConfig.serializer().
 */
package core.config

import kotlinx.serialization.KSerializer

object StorageSecurityConfigSerializer : KSerializer<StorageSecurityConfig> by StorageSecurityConfig.serializer()
