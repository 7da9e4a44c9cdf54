/*
 * Groups ads, tags and banners into one object, each kept as its own list.
 */
package co.vellezo.offerwall.data

data class ListEntity(
  val ads: List<Ad>,
  val tags: List<Tag>,
  val banners: List<BannerEntity>
)
