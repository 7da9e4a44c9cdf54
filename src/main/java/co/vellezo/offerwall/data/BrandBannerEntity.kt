/*
 * Holds a brand banner's two images, title and description as plain strings.
 */
package co.vellezo.offerwall.data

data class BrandBannerEntity(
    val mainImage: String,
    val iconImage: String,
    val title: String,
    val description: String,
)
