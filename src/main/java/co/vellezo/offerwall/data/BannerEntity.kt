/*
 * Models a banner as one of two closed variants sharing id, landing URL and priority. Sealed, so a
 * `when` can cover Ad and Image without an else branch.
 */
package co.vellezo.offerwall.data

sealed interface BannerEntity {
    val id: Int
    val landingUrl: String
    val priority: Float

    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val backgroundColor: String,
        val iconImage: String,
        val title: String,
        val subTitle: String,
    ): BannerEntity

    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Float,
        val bannerImage: String,
        val bannerImageAlt: String,
        val backgroundColor: String,
    ): BannerEntity
}
