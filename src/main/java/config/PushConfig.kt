package config

import core.config.NotificationIconConfig

/**
 * Push settings of an instance; notificationConfig is null until the app sets its icons.
 */
@kotlinx.serialization.Serializable
class PushConfig {
    var notificationConfig: NotificationIconConfig? = null

    companion object {
        /** A push config with no icons set. */
        @JvmStatic
        fun default(): PushConfig = PushConfig()
    }
}
