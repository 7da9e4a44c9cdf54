/*
 * Bridges JavaScript calls to the IgawAdpopcorn offer wall SDK. Most methods resolve the call at
 * once and do nothing else. The reward-info and user-id requests run their work through execute.
 * openOfferWall hands the call to the SDK as a ResolvableResult event listener instead of
 * resolving it here.
 */
package co.telrenix.plugins.adbrix

import callbacks.RewardInfoCallback
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.igaworks.adpopcorn.IgawAdpopcorn
import com.igaworks.adpopcorn.IgawAdpopcornExtension
import app.runner.ResolvableResult

@CapacitorPlugin(
    name = "Adbrix"
)
class AdbrixPlugin : Plugin() {
    internal val TAG = "Adbrix"

    @PluginMethod
    fun deeplinkOpen(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun firstTimeExperience(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun getAdId(cb: PluginCall) {
        // do nothing
        cb.resolve()
    }

    @PluginMethod
    fun getEarnableTotalRewardInfo(cb: PluginCall) {
        // The call is not resolved here; cb is wrapped in RewardInfoCallback and passed to the
        // SDK.
        execute { earnableRewardInfoTask(this, cb) }
    }

    @PluginMethod
    fun openOfferWall(call: PluginCall) {
        // A missing userId leaves whatever user id the SDK already holds.
        call.getString("userId")?.let { IgawAdpopcorn.setUserId(context, it) }
        // The listener is registered before the offer wall opens, so its events are delivered to
        // this call.
        IgawAdpopcorn.setEventListener(context, ResolvableResult(call))
        IgawAdpopcorn.openOfferWall(context)
    }

    @PluginMethod
    fun retention(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun setAge(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun setGender(call: PluginCall) {
        call.resolve()
    }

    @PluginMethod
    fun setUserId(call: PluginCall) {
        // setUserIdTask resolves the call in every case, even when userId is absent.
        execute { setUserIdTask(call, this) }
    }

    private fun earnableRewardInfoTask(plugin: AdbrixPlugin, cb: PluginCall) {
        // This task uses plugin.activity, while setUserIdTask uses plugin.context.
        IgawAdpopcornExtension.getEarnableTotalRewardInfo(plugin.activity, RewardInfoCallback(cb))
    }

    private fun setUserIdTask(cb: PluginCall, plugin: AdbrixPlugin) {
        try {
            val userId = cb.getString("userId")
            if (userId != null) {
                IgawAdpopcorn.setUserId(plugin.context, userId)
            }
        } catch (e: Exception) {
            // the call is resolved even when the user id could not be set
        }
        cb.resolve()
    }

}
