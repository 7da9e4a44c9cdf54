package co.vellezo.offerwall.data.repo

import co.vellezo.offerwall.data.PopupEntity

/** Records what the user does on the offerwall's screens. */
interface TrackingRepository {
    /** A click on a popup's page. */
    fun trackPopup(popup: PopupEntity)
}
