package co.vellezo.offerwall.data

/** A banner of the list's "all" tab, as the server sends it. */
data class Banner(
    val id: Int,
    val campaignId: Int?,
    val landingUrl: String,
    val priority: Float,
    val backgroundColor: String,
    val bannerImage: String?,
    val bannerImageAlt: String?,
    val bannerDisplayTypeId: BannerDisplayType,
    val showStatus: ShowStatus?,
    val isVisible: Boolean
)
