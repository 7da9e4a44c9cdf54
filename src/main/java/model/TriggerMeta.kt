package model

/** What triggered a campaign: the event's name, attributes and time, sent with the campaign's payload request. */
class TriggerMeta(val eventName: String, val attributes: org.json.JSONObject?, val timestamp: String)
