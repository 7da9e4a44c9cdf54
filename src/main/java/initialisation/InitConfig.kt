package initialisation

import app.model.IntegrationPartner
import config.EnvironmentConfig
import config.PushConfig
import core.config.DeviceInfoConfig
import core.config.LogConfig
import core.config.NetworkAuthorizationConfig
import core.config.NetworkDataSecurityConfig
import core.config.NetworkRequestConfig
import core.config.StorageEncryptionConfig
import core.config.StorageSecurityConfig
import model.DataCenter

/**
 * An instance's start-up settings, given by the app before the SDK starts.
 */
class InitConfig() {
    lateinit var appId: String
    var dataCenter = DataCenter.DATA_CENTER_1
    var push = PushConfig()
    var log = LogConfig(3, false)
    var integrationPartner: IntegrationPartner? = null
    var storageSecurityConfig = StorageSecurityConfig(StorageEncryptionConfig(false))
    var networkRequestConfig = NetworkRequestConfig(NetworkDataSecurityConfig(false), NetworkAuthorizationConfig(), false)
    var environmentConfig = EnvironmentConfig()
    var deviceInfoConfig = DeviceInfoConfig(true)

    /** Settings of the SDK's optional features; copies of the config carry them over. */
    var featureConfig: Any? = null

    constructor(appId: String) : this() {
        this.appId = appId
    }
}
