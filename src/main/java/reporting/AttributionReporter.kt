package reporting

import android.app.Activity
import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * Keeps the latest attribution report of each reporter (the "reporter" field) in the app's
 * preferences and writes it to the log.
 */
class AttributionReporter(private val activity: Activity) {

    fun report(body: JSONObject) {
        val reporter = body.optString("reporter")
        activity.getSharedPreferences("attribution_reports", Context.MODE_PRIVATE).edit()
            .putString(reporter, body.toString()).apply()
        Log.i("AttributionReporter", body.toString())
    }
}
