package config

import kotlinx.serialization.Serializable

/** The activities whose screen views are not tracked. */
@Serializable
data class TrackingOptOutConfig(val optedOutActivities: Set<String>) {
    companion object {
        @JvmStatic
        fun default(): TrackingOptOutConfig = TrackingOptOutConfig(emptySet())
    }
}
