package config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The real-time triggers module's settings; the app sets none, so every config is the default one. */
@Serializable
class RttConfig {
    override fun equals(other: Any?): Boolean = other is RttConfig

    override fun hashCode(): Int = 0

    override fun toString(): String = "RttConfig()"
}

object RttConfigSerializer : KSerializer<RttConfig> by RttConfig.serializer()
