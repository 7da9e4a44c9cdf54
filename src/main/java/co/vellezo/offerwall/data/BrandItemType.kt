/*
 * Gives each kind of list row one sealed subtype, tying its payload (ad, banner entity, or sort
 * and reward state) to a fixed ViewType.
 */
package co.vellezo.offerwall.data

sealed class BrandItemType(val viewType: ViewType) {
  data class Toolbox(val selectedSortType: Ad.SortType, val rewards: Int) :
    BrandItemType(ViewType.Toolbox)

  data class FeedType(val ad: Ad) : BrandItemType(ViewType.FeedType)
  data class ListType(val ad: Ad) : BrandItemType(ViewType.ListType)
  data class BrandList(val ad: Ad) : BrandItemType(ViewType.BrandList)
  data class BrandBanner(val brandBannerEntity: BrandBannerEntity) : BrandItemType(ViewType.BrandBanner)
  data object Footer : BrandItemType(ViewType.Footer)
  data object Empty : BrandItemType(ViewType.Empty)

  /**
   * The numbers 0 to 6 are distinct, one per subtype, and BrandBanner takes 0 ahead of Toolbox.
   */
  enum class ViewType(val type:Int) {
    BrandBanner(0),
    Toolbox(1),
    FeedType(2),
    ListType(3),
    BrandList(4),
    Footer(5),
    Empty(6);
  }
}
