package core.config

/**
 * The push notification's small and large icon resources.
 */
@kotlinx.serialization.Serializable
class NotificationIconConfig(val smallIcon: Int, val largeIconRes: Int)
