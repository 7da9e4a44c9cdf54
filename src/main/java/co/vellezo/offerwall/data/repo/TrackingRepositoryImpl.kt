/*
 * Hands popup clicks and screen events to the remote tracking source, with their values packed
 * into a JSONObject.
 */
package co.vellezo.offerwall.data.repo

import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.source.remote.TrackingRemoteDataSource
import org.json.JSONObject

class TrackingRepositoryImpl(private val remoteDataSource: TrackingRemoteDataSource) : TrackingRepository {
    override fun trackPopup(popup: PopupEntity) {
        val properties = JSONObject()
            .put("popup_id", popup.id)
            .put("landing_url", popup.landingUrl)
        // The popup's id goes as a string in the third argument, which the general track call
        // leaves null.
        remoteDataSource.track("click", "popup", popup.id.toString(), properties)
    }

    override fun track(category: String, action: String, params: Map<String, Any?>) {
        remoteDataSource.track(category, action, null, JSONObject(params))
    }
}
