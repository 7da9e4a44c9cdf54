package config

import core.config.NotificationIconConfig

/**
 * Push settings of an instance; notificationConfig is null until the app sets its icons.
 */
class PushConfig {
    var notificationConfig: NotificationIconConfig? = null
}
