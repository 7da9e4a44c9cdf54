/*
 * Bridges the OneSignal push SDK to Capacitor under the name "OneSignal". load grants privacy
 * consent when the SDK requires it. It then registers the plugin as the opened-notification
 * handler and as the permission and subscription observer, and installs a foreground-notification
 * handler. From then on, SDK events are turned into JSObjects and sent to JS listeners under the
 * EV_ names. The plugin methods mostly call the SDK and resolve at once, but the push prompt and
 * getTags resolve inside SDK callbacks.
 */
package co.telrenix.plugins.onesignal

import com.getcapacitor.JSObject
import com.getcapacitor.Logger
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OSPermissionObserver
import com.onesignal.OSPermissionStateChanges
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal
import org.json.JSONObject

@CapacitorPlugin(name = "OneSignal")
class OneSignalPlugin : Plugin(),
    OneSignal.OSNotificationOpenedHandler,
    OSPermissionObserver,
    OSSubscriptionObserver {

    companion object {
        /**
         * Exact event names JS listeners must subscribe to.
         */
        const val EV_NOTIFICATION_OPENED = "OSNotificationOpened"
        const val EV_NOTIFICATION_RECEIVED_FG = "OSNotifiactionReceivedForeground"
        const val EV_PERMISSION_STATE_CHANGED = "OSPermissionStateChanged"
        const val EV_STATE_CHANGED = "OSStateChanged"
        const val EV_SUBSCRIPTION_STATE_CHANGED = "OSSubscriptionStateChanged"
        /**
         * JS listeners are notified first, and then the notification is passed to complete
         * unchanged, so it still displays and the JS side only observes it.
         */
        fun forwardForegroundNotification(
            self: OneSignalPlugin,
            event: OSNotificationReceivedEvent
        ) {
            self.notifyListeners(
                EV_NOTIFICATION_RECEIVED_FG,
                JSObject.fromJSONObject(event.notification.toJSONObject()),
            )
            event.complete(event.notification);
        }

    }

    override fun load() {
        super.load()
        // Consent is granted automatically, but only when the SDK requires it and the user has not
        // yet given it.
        if (OneSignal.requiresUserPrivacyConsent()) {
            if (!OneSignal.userProvidedPrivacyConsent()) {
                OneSignal.provideUserConsent(true)
            }
        }
        // The plugin itself receives opened notifications and permission and subscription changes
        // from load() onward.
        OneSignal.setNotificationOpenedHandler(this)
        OneSignal.addPermissionObserver(this)
        OneSignal.addSubscriptionObserver(this)
        OneSignal.setNotificationWillShowInForegroundHandler {
            forwardForegroundNotification(this, it)
        }
    }

    // Event listeners
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        notifyListeners(EV_NOTIFICATION_OPENED, JSObject.fromJSONObject(result.toJSONObject()))
    }

    /**
     * Sends {from, to}, each being that state's JSON plus hasNotificationPermission taken from
     * areNotificationsEnabled.
     */
    override fun onOSPermissionChanged(stateChanges: OSPermissionStateChanges) {
            val merged = JSObject()
        merged.put(
            "from", stateChanges.from.toJSONObject()
                .put("hasNotificationPermission", stateChanges.from.areNotificationsEnabled())
        )
        merged.put(
            "to", stateChanges.to.toJSONObject()
                .put("hasNotificationPermission", stateChanges.to.areNotificationsEnabled())
        )
        notifyListeners(EV_PERMISSION_STATE_CHANGED, merged)
    }


    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
        notifyListeners(
            EV_SUBSCRIPTION_STATE_CHANGED,
            JSObject.fromJSONObject(stateChanges.toJSONObject())
        )
    }

    @PluginMethod
    fun promptForPushNotificationWithUserResponse(call: PluginCall) {
        // fallbackToSettings defaults to false; the SDK's boolean reply is resolved as "accepted".
        val fallbackToSettings = call.getBoolean("fallbackToSettings", false)!!
        OneSignal.promptForPushNotifications(fallbackToSettings) {
            val result = JSObject()
            result.put("accepted", it)
            call.resolve(result)
        }
    }

    @PluginMethod
    fun getDeviceState(call: PluginCall) {
        // A null device state rejects with "invalid state"; on success the return inside also
        // keeps the reject from running.
        val state = OneSignal.getDeviceState()
        state?.also {
            val result = JSObject.fromJSONObject(it.toJSONObject()).put(
                "hasNotificationPermission", it.areNotificationsEnabled()
            )
            return call.resolve(result)
        }
        call.reject("invalid state")
    }

    @PluginMethod
    fun clearOneSignalNotifications(call: PluginCall) {
        OneSignal.clearOneSignalNotifications()
        call.resolve()
    }

    @PluginMethod
    fun getPermissionSubscriptionState(call: PluginCall) {
        val state = OneSignal.getDeviceState()!!
        val result = JSObject()
        run {
            val permissionStatus =
                JSObject()

            run {
                permissionStatus.put(
                    "state", if (state.areNotificationsEnabled()) 1 else 2
                )
                result.put("permissionStatus", permissionStatus)
            }

            val subscriptionStatus =
                JSObject()
            // subscribed is the inverse of isPushDisabled.
            subscriptionStatus.put("subscribed", !state.isPushDisabled())
            subscriptionStatus.put("pushToken", state.getPushToken())
            subscriptionStatus.put("userId", state.getUserId())
            result.put("subscriptionStatus", subscriptionStatus)
        }
        call.resolve(result)
    }

    @PluginMethod
    fun setExternalUserId(call: PluginCall) {
        // A missing or empty userId removes the external user id instead of setting one.
        val externalUserId = call.getString("userId", "")
        if (externalUserId != null && externalUserId.length > 0) {
            OneSignal.setExternalUserId(externalUserId)
        } else {
            OneSignal.removeExternalUserId()
        }
        call.resolve()
    }

    @PluginMethod
    fun setSubscription(call: PluginCall) {
        Logger.debug(logTag, "setSubscription: " + call.getBoolean("enable"))
        // enable defaults to false, so a call without it disables push.
        val enable = call.getBoolean("enable", false)!!
        OneSignal.disablePush(!enable)
        call.resolve()
    }

    @PluginMethod
    fun getTags(call: PluginCall) {
        // A null tag set resolves an empty object; return@getTags keeps the call from being
        // resolved twice.
        OneSignal.getTags { json: JSONObject? ->
            json?.also {
                val tags: JSObject = JSObject.fromJSONObject(json)
                return@getTags call.resolve(tags)
            }
            call.resolve(JSObject())
        }
    }

    @PluginMethod
    fun sendTag(call: PluginCall) {
        try {
            // Any exception from the SDK rejects the call with its message.
            OneSignal.sendTag(call.getString("tag"), call.getString("value"));
            call.resolve()
        } catch (ex: Exception) {
            call.reject(ex.message, ex)
        }
    }

    @PluginMethod
    fun deleteTag(call: PluginCall) {
        // Resolves right away without waiting for the SDK.
        OneSignal.deleteTag(call.getString("tag"))
        call.resolve()
    }

}
