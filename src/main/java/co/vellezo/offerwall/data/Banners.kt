/*
 * Converts a Banner into either BannerEntity variant, copying id, priority and background color
 * and taking the landing URL from the caller.
 */
package co.vellezo.offerwall.data

data class Banners(
    val banners: List<Banner>,
)

/**
 * Ad supplies the text and icon; each null among these becomes an empty string.
 */
fun Banner.toAdBannerEntity(ad: Ad, landingUrl: String): BannerEntity.Ad {
    return BannerEntity.Ad(
        id = id,
        landingUrl = landingUrl,
        priority = priority,
        backgroundColor = backgroundColor,
        iconImage = ad.iconImage.orEmpty(),
        title = ad.title.orEmpty(),
        subTitle = ad.subtitle4.orEmpty(),
    )
}

fun Banner.toImageBannerEntity(landingUrl: String): BannerEntity.Image {
    return BannerEntity.Image(
        id = id,
        landingUrl = landingUrl,
        priority = priority,
        bannerImage = bannerImage.orEmpty(),
        bannerImageAlt = bannerImageAlt.orEmpty(),
        backgroundColor = backgroundColor,
    )
}
