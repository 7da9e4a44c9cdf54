package core.config

/**
 * The push notification's small and large icon resources.
 */
class NotificationIconConfig(val smallIcon: Int, val largeIconRes: Int)
