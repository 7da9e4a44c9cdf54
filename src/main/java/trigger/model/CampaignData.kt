package trigger.model

import org.json.JSONObject

/** A campaign handed to the trigger evaluator: its id, its trigger condition and its expiry (ms). */
class CampaignData(val campaignId: String, val condition: JSONObject, val expiry: Long)
