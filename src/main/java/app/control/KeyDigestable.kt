package app.control

import android.content.Context

/**
 * The SYNC_CONFIG job: fetches the instance's remote configuration, which stores it and the sync
 * time when the fetch succeeds.
 */
internal class KeyDigestable(private val context: Context, private val controller: CoreController) : Runnable {
    override fun run() {
        val sdkInstance = controller.sdkInstance
        try {
            SdkRegistry.getRepository(context, sdkInstance).syncRemoteConfig()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = StaticLogMessage(2))
        }
    }
}
