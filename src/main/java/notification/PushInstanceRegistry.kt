/*
 * Keeps one PushListenerHolder, NotificationHandler and CampaignManagerHolder per app id, each
 * created on first request and reused afterwards. Each getter first reads its ConcurrentHashMap
 * without locking, then checks again inside a lock on the registry class before creating, so
 * concurrent first calls for one app id get the same object. All three getters share that one
 * lock.
 */
package notification

import android.content.Context
import com.google.firebase.messaging.o_2
import com.moengage.pushbase.push.PushMessageListener
import core.model.SdkInstance
import logmessages.CoreUtils
import repository.CampaignManagerHolder
import repository.PushListenerHolder
import java.util.concurrent.ConcurrentHashMap

internal object PushInstanceRegistry {

    private val campaignManagers = ConcurrentHashMap<String, CampaignManagerHolder>()
    private val pushListeners: MutableMap<String, PushListenerHolder> = ConcurrentHashMap()
    private val notificationHandlers: MutableMap<String, NotificationHandler> = ConcurrentHashMap()

    /**
     * Entries are never removed, and the key is instanceMeta.appId alone, so two SdkInstance
     * objects with the same app id share one holder.
     */
    fun getPushListener(sdkInstance: SdkInstance): PushListenerHolder {
        if (pushListeners.containsKey(sdkInstance.instanceMeta.appId)) {
            return pushListeners[sdkInstance.instanceMeta.appId]!!
        }

        synchronized(PushInstanceRegistry::class.java) {
            if (pushListeners.containsKey(sdkInstance.instanceMeta.appId)) {
                return pushListeners[sdkInstance.instanceMeta.appId]!!
            }

            val newListener = PushListenerHolder().apply {
                listener = PushMessageListener()
            }
            pushListeners[sdkInstance.instanceMeta.appId] = newListener
            return newListener
        }
    }

    fun getNotificationHandler(sdkInstance: SdkInstance): NotificationHandler {
        if (notificationHandlers.containsKey(sdkInstance.instanceMeta.appId)) {
            return notificationHandlers[sdkInstance.instanceMeta.appId]!!
        }

        synchronized(PushInstanceRegistry::class.java) {
            if (notificationHandlers.containsKey(sdkInstance.instanceMeta.appId)) {
                return notificationHandlers[sdkInstance.instanceMeta.appId]!!
            }

            val newHandler = NotificationHandler(sdkInstance)
            notificationHandlers[sdkInstance.instanceMeta.appId] = newHandler
            return newHandler
        }
    }

    /**
     * The context goes through CoreUtils.resolveContext before the o_2 value is built; only the
     * first caller's context is used for an app id.
     */
    fun getCampaignManager(context: Context, sdkInstance: SdkInstance): CampaignManagerHolder {
        if (campaignManagers.containsKey(sdkInstance.instanceMeta.appId)) {
            return campaignManagers[sdkInstance.instanceMeta.appId]!!
        }

        synchronized(PushInstanceRegistry::class.java) {
            if (campaignManagers.containsKey(sdkInstance.instanceMeta.appId)) {
                return campaignManagers[sdkInstance.instanceMeta.appId]!!
            }

            val newManager = CampaignManagerHolder(
                o_2(CoreUtils.resolveContext(context), sdkInstance),
                sdkInstance
            )

            campaignManagers[sdkInstance.instanceMeta.appId] = newManager

            return newManager
        }
    }
}
