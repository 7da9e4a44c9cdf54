/*
 * Serializer for DataSyncConfig that delegates every call to its generated serializer.
 */
package config

import core.config.DataSyncConfig
import kotlinx.serialization.KSerializer

object DataSyncConfigSerializer : KSerializer<DataSyncConfig> by DataSyncConfig.serializer()
