package co.vellezo.offerwall.data.repo

import co.vellezo.offerwall.data.PopupEntity

/** Records what the user does on the offerwall's screens. */
interface TrackingRepository {
    /** A click on a popup's page. */
    fun trackPopup(popup: PopupEntity)

    /** An event of a screen ([category]) named [action], with its values. */
    fun track(category: String, action: String, params: Map<String, Any?>)
}
