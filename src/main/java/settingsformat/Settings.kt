package settingsformat

/** Settings fetched from the server, good until [expiresAtMillis]. */
class Settings(val expiresAtMillis: Long, val json: org.json.JSONObject)
