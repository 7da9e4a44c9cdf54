package pushamp

import android.content.Context
import core.model.SdkInstance

/**
 * The push-amp module's hooks. The module is not part of the app, so no handler is set and an
 * environment change has nothing of it to clear.
 */
object PushAmpState {
    @JvmField
    var handler: ((Context, SdkInstance) -> Unit)? = null

    @JvmStatic
    fun onEnvironmentChanged(context: Context, sdkInstance: SdkInstance) {
        handler?.invoke(context, sdkInstance)
    }
}
