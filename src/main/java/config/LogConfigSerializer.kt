/*
 * Serializer for LogConfig that delegates every call to its generated serializer.
 */
package config

import core.config.LogConfig
import kotlinx.serialization.KSerializer

object LogConfigSerializer : KSerializer<LogConfig> by LogConfig.serializer()
