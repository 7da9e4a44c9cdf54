package config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Whether the app registers its users with the server itself. */
@Serializable
data class UserRegistrationConfig(val isRegistrationEnabled: Boolean = false)

object UserRegistrationConfigSerializer : KSerializer<UserRegistrationConfig> by UserRegistrationConfig.serializer()
