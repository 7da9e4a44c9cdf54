package repository

import android.os.Bundle
import app.control.SdkRegistry
import com.google.firebase.messaging.o_2
import core.model.SdkInstance
import entity.InboxEntity
import notification.NotificationLogMessage
import notification.PushInstanceRegistry
import notification.payload.CampaignPayload
import org.json.JSONObject
import storage.StorageContainer

/** The push module's campaign state of an instance: its repository (last shown, stored campaigns). */
class CampaignManagerHolder(val repository: o_2, val sdkInstance: SdkInstance) {

    /**
     * A push payload for this instance: handed to its notification handler, which shows it. A rich
     * push's template needs the rich-notification module, which the app doesn't carry, so it shows
     * as a plain notification.
     */
    fun handleBundle(bundle: Bundle, isRichPush: Boolean) {
        sdkInstance.logger.log { NotificationLogMessage(this, 24).invoke() + "rich push: $isRichPush" }
        PushInstanceRegistry.getNotificationHandler(sdkInstance)
            .handleNotificationAsync((repository.d as StorageContainer).context, bundle)
    }

    /**
     * A campaign received: kept in the inbox (MESSAGES: the payload's keys as JSON, its received
     * time, expiry, tag and campaign id).
     */
    fun handlePayload(campaignPayload: CampaignPayload) {
        sdkInstance.logger.log { NotificationLogMessage(this, 15).invoke() }
        val bundle = campaignPayload.bundle
        val json = JSONObject()
        for (key in bundle.keySet()) json.put(key, bundle.get(key)?.toString())
        SdkRegistry.getRepository((repository.d as StorageContainer).context, sdkInstance).addInboxMessage(
            InboxEntity(
                json.toString(),
                bundle.getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis()),
                campaignPayload.expiryTime,
                campaignPayload.pushData.tag,
                campaignPayload.campaignId
            )
        )
    }
}
