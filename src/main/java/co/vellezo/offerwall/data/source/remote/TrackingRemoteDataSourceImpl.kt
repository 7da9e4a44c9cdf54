package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.lumberjack.AOLbjkEventType
import co.vellezo.offerwall.lumberjack.AOLumberjack
import org.json.JSONObject

/** Hands the events to the lumberjack, which queues and uploads them; none before it starts. */
class TrackingRemoteDataSourceImpl : TrackingRemoteDataSource {
    override fun track(type: String, name: String, value: String?, properties: JSONObject?) {
        AOLumberjack.getInstance()?.track(AOLbjkEventType(type), name, value, properties)
    }
}
