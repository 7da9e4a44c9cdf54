package co.vellezo.offerwall.data.source.remote

import org.json.JSONObject

/** Where the offerwall's user events go. */
interface TrackingRemoteDataSource {
    fun track(type: String, name: String, value: String?, properties: JSONObject?)
}
