package core.model

import app.logging.LogcatAdapter
import app.logging.InstanceLogger
import com.google.firebase.messaging.o_2
import initialisation.InitConfig
import remoteconfig.RemoteConfig

/**
 * One SDK instance: its app id and environment, the app's start-up settings, the server's
 * settings, its logger and the task handler its jobs run on.
 */
class SdkInstance(val instanceMeta: InstanceInfo, val initConfig: InitConfig, var remoteConfig: RemoteConfig) {
    val logger = InstanceLogger("MoEngage", instanceMeta.instanceId, setOf(LogcatAdapter()))

    val taskHandler = o_2(logger)
}
