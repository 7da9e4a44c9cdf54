package initialisation

import app.model.IntegrationPartner
import config.EnvironmentConfig
import config.PushConfig
import model.DataCenter

/**
 * An instance's start-up settings, given by the app before the SDK starts.
 */
class InitConfig() {
    lateinit var appId: String
    var dataCenter = DataCenter.DATA_CENTER_1
    var push = PushConfig()
    var integrationPartner: IntegrationPartner? = null
    var environmentConfig = EnvironmentConfig()

    constructor(appId: String) : this() {
        this.appId = appId
    }
}
