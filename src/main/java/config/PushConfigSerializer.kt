/*
 * Serializer for PushConfig that delegates every call to its generated serializer.
 */
package config

import kotlinx.serialization.KSerializer

object PushConfigSerializer : KSerializer<PushConfig> by PushConfig.serializer()
