package core.config

/**
 * The push notification's small and large icon resources, its colour resource (-1: none) and
 * whether a large icon is shown.
 */
@kotlinx.serialization.Serializable
class NotificationIconConfig(
    val smallIcon: Int,
    val largeIconRes: Int,
    val color: Int = -1,
    val showLargeIcon: Boolean = true
)
