package core.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The cards module's settings; the app sets none, so every config is the default one. */
@Serializable
class CardConfig {
    override fun equals(other: Any?): Boolean = other is CardConfig

    override fun hashCode(): Int = 0

    override fun toString(): String = "CardConfig()"
}

object CardConfigSerializer : KSerializer<CardConfig> by CardConfig.serializer()
