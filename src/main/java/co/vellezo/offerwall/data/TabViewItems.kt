package co.vellezo.offerwall.data

/** A tab's brand banner texts and images, for BRAND tabs. */
class TabViewItems(
    var mainImage: String? = null,
    var iconImage: String? = null,
    var title: String? = null,
    var description: String? = null
) {
    /** The brand banner these values show, missing ones as empty strings. */
    fun toBrandBannerEntity(): BrandBannerEntity =
        BrandBannerEntity(mainImage.orEmpty(), iconImage.orEmpty(), title.orEmpty(), description.orEmpty())
}
