package co.vellezo.offerwall.data

/** A popup ready to show: drawn from an ad, or an image. */
sealed interface PopupEntity {
    val id: Int
    val landingUrl: String
    val priority: Int

    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Int,
        val iconImage: String,
        val title: String,
        val subTitle: String,
        val callToAction: String,
    ) : PopupEntity

    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Int,
        val popupImage: String,
    ) : PopupEntity
}
