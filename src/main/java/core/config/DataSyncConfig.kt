package core.config

import kotlinx.serialization.Serializable

/** The app's data sync settings; the app sets none, so every config is the default one. */
@Serializable
class DataSyncConfig {
    override fun equals(other: Any?): Boolean = other is DataSyncConfig

    override fun hashCode(): Int = 0

    override fun toString(): String = "DataSyncConfig()"
}
