package app.runner

import co.telrenix.plugins.tapjoy.TapjoyPlugin
import com.getcapacitor.PluginCall

/**
 * Runs one Tapjoy plugin method's work off the call: 0 = setUserID, 1 = showContent,
 * 2 = requestContent.
 */
class PluginTask(
    private val call: PluginCall,
    private val plugin: TapjoyPlugin,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> TapjoyPlugin.dispatchSetUserId(call, plugin)
            1 -> TapjoyPlugin.dispatchShowContent(call, plugin)
            else -> TapjoyPlugin.dispatchRequestContent(call, plugin)
        }
    }
}
