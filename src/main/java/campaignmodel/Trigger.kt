package campaignmodel

import org.json.JSONObject

/** A smart campaign's trigger, as the server sent it. */
class Trigger(val json: JSONObject) {
    override fun toString(): String = "Trigger(json=$json)"
}
