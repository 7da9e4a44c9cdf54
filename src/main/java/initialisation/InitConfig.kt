/*
 * Holds an instance's start-up settings as mutable fields, each preset to a default that the app
 * may overwrite before handing the config to the SDK. An InitConfig is made with its app id, or
 * made empty and given appId afterwards; every other field already has a value from the start.
 * InitConfigSerializer writes and reads it, and childSerializers lists the serializers of its
 * leading fields by element index.
 */
package initialisation

import app.model.IntegrationPartner
import config.DEFAULT_IN_APP_COLLECTION
import config.DataSyncConfigSerializer
import config.LogConfigSerializer
import config.PushConfigSerializer
import config.RttConfigSerializer
import config.EnvironmentConfig
import config.InAppConfig
import config.PushConfig
import config.RttConfig
import config.TrackingOptOutConfig
import config.UserRegistrationConfig
import core.config.CardConfig
import core.config.CardConfigSerializer
import core.config.DataSyncConfig
import core.config.DeviceInfoConfig
import core.config.LogConfig
import core.config.NetworkRequestConfig
import core.config.StorageConfig
import core.config.StorageSecurityConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import model.DataCenter

/** The data center an instance uses unless the app names another. */
val DEFAULT_DATA_CENTER = DataCenter.DATA_CENTER_1

/**
 * An instance's start-up settings, given by the app before the SDK starts.
 */
@Serializable(with = InitConfigSerializer::class)
class InitConfig() {
    /**
     * Has no default: reading it before the secondary constructor or an assignment has set it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appId: String
    var dataCenter = DEFAULT_DATA_CENTER
    var cardConfig = CardConfig()
    var push = PushConfig.default()
    var log = LogConfig(3, false)
    var trackingOptOut = TrackingOptOutConfig.default()
    var rtt = RttConfig()
    var inApp = InAppConfig(DEFAULT_IN_APP_COLLECTION)
    var dataSync = DataSyncConfig()
    /**
     * The only nullable setting; it stays null unless the app sets a partner.
     */
    var integrationPartner: IntegrationPartner? = null
    var storageSecurityConfig = StorageSecurityConfig.default()
    var networkRequestConfig = NetworkRequestConfig.default()
    var userRegistrationConfig = UserRegistrationConfig()
    var environmentConfig = EnvironmentConfig()
    var deviceInfoConfig = DeviceInfoConfig(true)
    var storageConfig = StorageConfig(0L)

    /** Settings of the SDK's optional features; copies of the config carry them over. */
    var featureConfig: Any? = null

    constructor(appId: String) : this() {
        this.appId = appId
    }

    /**
     * The array follows the field declarations from appId to integrationPartner, so index 0 is
     * appId and index 9 is integrationPartner; reordering either side breaks that match.
     */
    companion object {
        /** The serializers of the config's first ten elements, by element index. */
        @JvmField
        val childSerializers: Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            DataCenter.serializer(),
            CardConfigSerializer,
            PushConfigSerializer,
            LogConfigSerializer,
            TrackingOptOutConfig.serializer(),
            RttConfigSerializer,
            InAppConfig.serializer(),
            DataSyncConfigSerializer,
            IntegrationPartner.serializer()
        )
    }
}
