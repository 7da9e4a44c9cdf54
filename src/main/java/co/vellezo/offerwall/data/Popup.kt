package co.vellezo.offerwall.data

/** A popup offered over the list, as the server sends it. */
data class Popup(
    val id: Int,
    val campaignId: Int?,
    val landingUrl: String,
    val priority: Int,
    val popupImage: String?,
    val popupDisplayTypeId: PopupDisplayType,
    val showStatus: ShowStatus?,
    val isVisible: Boolean
)

/** Id and priority come from the popup, image and texts from its ad, nulls as empty strings. */
fun Popup.toAdPopupEntity(ad: Ad, landingUrl: String): PopupEntity.Ad = PopupEntity.Ad(
    id = id,
    landingUrl = landingUrl,
    priority = priority,
    thumbImage = ad.thumbImage.orEmpty(),
    title = ad.title.orEmpty(),
    subTitle = ad.subtitle4.orEmpty(),
    buttonText = ad.callToAction.orEmpty()
)

fun Popup.toImagePopupEntity(landingUrl: String): PopupEntity.Image = PopupEntity.Image(
    id = id,
    landingUrl = landingUrl,
    priority = priority,
    popupImage = popupImage.orEmpty()
)
