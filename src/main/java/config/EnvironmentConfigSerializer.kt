/*
 * Serializer for EnvironmentConfig that delegates every call to its generated serializer.
 */
package config

import kotlinx.serialization.KSerializer

object EnvironmentConfigSerializer : KSerializer<EnvironmentConfig> by EnvironmentConfig.serializer()
