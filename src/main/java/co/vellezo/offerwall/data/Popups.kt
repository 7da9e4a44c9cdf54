package co.vellezo.offerwall.data

/** The popups answer. */
data class Popups(val popups: List<Popup>)
