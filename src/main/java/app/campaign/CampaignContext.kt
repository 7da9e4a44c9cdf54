package app.campaign

import org.json.JSONObject

/** A campaign's context as the server sent it: its attributes, the JSON and the campaign's formatted id (cid). */
class CampaignContext(val attributes: Map<String, Any>, val payload: JSONObject, val campaignId: String) {
    override fun toString(): String = "CampaignContext(campaignId=$campaignId, attributes=$attributes)"
}
