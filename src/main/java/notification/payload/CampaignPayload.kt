package notification.payload

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/**
 * A push campaign as received: its id, kind, notification tag and expiry, and the whole payload
 * ([bundle]) as the push service handed it. The notification's channel, display settings
 * (moeFeatures), action buttons (moe_action_button) and big picture (gcm_image_url) are read from it.
 */
class CampaignPayload(
    val campaignId: String,
    val campaignBase: CampaignBase,
    val pushData: PushData,
    val expiryTime: Long,
    val bundle: Bundle
) {
    /** The campaign's kind (its notification type). */
    class CampaignBase(val campaignType: String)

    /** How the notification is posted: the tag it is posted under. */
    class PushData(val tag: String)

    /**
     * The payload's display settings (its moeFeatures): the large icon's URL and whether it may be
     * kept in memory, the auto-dismiss time (epoch seconds, -1 none), whether the campaign only goes
     * to the inbox, and whether earlier notifications stay in the drawer.
     */
    class Config(features: JSONObject) {
        val imageUrl: String = features.optString("largeIcon", "")
        val useMemoryCache: Boolean = features.optBoolean("useMemoryCache", false)
        val autoDismissSeconds: Long = features.optLong("autoDismiss", -1L)
        val shouldShow: Boolean = features.optBoolean("pushToInbox", false)
        val skipDuplicateCheck: Boolean = features.optBoolean("showMultipleNotification", false)
    }

    /** An action button: its title, id and the action's JSON. */
    class ActionButton(val title: String, val actionId: String, val json: JSONObject?)

    /** What the payload asks beyond showing: a silent push shows nothing. */
    class AddOnFeatures(val isSilentPush: Boolean)

    /** The channel the notification is posted on. */
    var channelId: String = bundle.getString("moe_channel_id").takeUnless { it.isNullOrBlank() } ?: "moe_default_channel"

    val config: Config = Config(parseJson(bundle.getString("moeFeatures")))

    val actions: List<ActionButton> = try {
        val array = JSONArray(bundle.getString("moe_action_button") ?: "[]")
        (0 until array.length()).map {
            val button = array.getJSONObject(it)
            ActionButton(button.optString("action_title"), button.optString("action_id"), button.optJSONObject("action"))
        }
    } catch (e: Exception) {
        emptyList()
    }

    /** The big picture's URL, null when the payload has none. */
    val extraUrl: String? = bundle.getString("gcm_image_url")

    val addOnFeatures = AddOnFeatures(campaignBase.campaignType == "gcm_silentNotification")

    override fun toString(): String = "CampaignPayload(campaignId=$campaignId, campaignType=${campaignBase.campaignType}, tag=${pushData.tag}, expiryTime=$expiryTime)"

    companion object {
        /**
         * The push campaign a payload carries (its keys gcm_campaign_id, gcm_notificationType,
         * gcm_notification_tag, and the expiry in ms since the epoch, moe_expiry_time); null when it
         * names no campaign. A payload without an expiry lasts 35 days from when it was received.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CampaignPayload? {
            val campaignId = bundle.getString("gcm_campaign_id")
            if (campaignId.isNullOrBlank()) return null
            val receivedTime = bundle.getLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())
            return CampaignPayload(
                campaignId,
                CampaignBase(bundle.getString("gcm_notificationType") ?: "normal notification"),
                PushData(bundle.getString("gcm_notification_tag") ?: campaignId),
                bundle.getString("moe_expiry_time")?.toLongOrNull() ?: (receivedTime + 35L * 24 * 60 * 60 * 1000),
                bundle
            )
        }

        private fun parseJson(text: String?): JSONObject = try {
            if (text.isNullOrBlank()) JSONObject() else JSONObject(text)
        } catch (e: Exception) {
            JSONObject()
        }
    }
}
