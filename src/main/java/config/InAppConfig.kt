package config

import kotlinx.serialization.Serializable

/** No activity is left out of in-app messages by default. */
val DEFAULT_IN_APP_COLLECTION: Set<String> = emptySet()

/** The in-app module's settings: the activities in-app messages are not shown on. */
@Serializable
data class InAppConfig(val optedOutActivities: Set<String>)
