package triggerdata

import org.json.JSONObject

/** A tracked event as a trigger condition sees it: its name and all attributes it is evaluated on. */
class EventData(val name: String, val attributes: JSONObject)
