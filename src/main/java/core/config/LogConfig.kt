package core.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The SDK's log settings: the highest level written, and whether a release build logs too. */
@Serializable
@SerialName("com.moengage.core.config.LogConfig")
data class LogConfig(val level: Int, val isEnabledForReleaseBuild: Boolean)
