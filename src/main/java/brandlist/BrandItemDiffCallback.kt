/*
 * Tells ListAdapter how to compare the old and new BrandItemType lists. areItemsTheSame decides
 * whether two entries are the same row, so moves and in-place updates can be animated.
 * areContentsTheSame, which DiffUtil asks only for pairs that passed that check, decides whether
 * the row must be rebound. Items of different subtypes never match in either method, and the three
 * ad-based row kinds share the ad id for identity and isSameAd for content.
 */
package brandlist

import androidx.recyclerview.widget.DiffUtil
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType

object BrandItemDiffCallback : DiffUtil.ItemCallback<BrandItemType>() {
    /**
     * Compares only the listed fields. Two ads equal in these fields but differing elsewhere, such
     * as title or callToAction, count as unchanged, so their row is not rebound.
     */
    fun isSameAd(oldAd: Ad, newAd: Ad): Boolean {
        return (oldAd.id == newAd.id &&
                oldAd.adStatus == newAd.adStatus &&
                oldAd.viewUrl == newAd.viewUrl &&
                oldAd.reward == newAd.reward &&
                oldAd.priority == newAd.priority &&
                oldAd.viewItemsInfo == newAd.viewItemsInfo &&
                oldAd.completed == newAd.completed &&
                oldAd.showStatus == newAd.showStatus &&
                oldAd.callToActionEnabled == newAd.callToActionEnabled)
    }

    override fun areContentsTheSame(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        return when {
            oldItem is BrandItemType.BrandBanner && newItem is BrandItemType.BrandBanner -> {
                oldItem.brandBannerEntity.title == newItem.brandBannerEntity.title &&
                        (oldItem.brandBannerEntity.mainImage == newItem.brandBannerEntity.mainImage) &&
                        (oldItem.brandBannerEntity.iconImage == newItem.brandBannerEntity.iconImage) &&
                        (oldItem.brandBannerEntity.description == newItem.brandBannerEntity.description)
            }
            // Only the reward total is compared, so a header that differs only in selectedSortType
            // counts as unchanged.
            oldItem is BrandItemType.Toolbox && newItem is BrandItemType.Toolbox -> {
                oldItem.rewards == newItem.rewards
            }
            oldItem is BrandItemType.FeedType && newItem is BrandItemType.FeedType -> {
                isSameAd(oldItem.ad, newItem.ad)
            }
            oldItem is BrandItemType.ListType && newItem is BrandItemType.ListType -> {
                isSameAd(oldItem.ad, newItem.ad)
            }
            oldItem is BrandItemType.BrandList && newItem is BrandItemType.BrandList -> {
                isSameAd(oldItem.ad, newItem.ad)
            }
            // Footer and Empty items have no fields compared here, so any two items of the same
            // kind are equal.
            oldItem is BrandItemType.Footer && newItem is BrandItemType.Footer -> {
                true
            }
            oldItem is BrandItemType.Empty && newItem is BrandItemType.Empty -> {
                true
            }
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        return when {
            // A banner keeps its identity while title and mainImage stay equal. A changed icon or
            // description is then a content change to the same row.
            oldItem is BrandItemType.BrandBanner && newItem is BrandItemType.BrandBanner -> {
                oldItem.brandBannerEntity.title == newItem.brandBannerEntity.title &&
                        (oldItem.brandBannerEntity.mainImage == newItem.brandBannerEntity.mainImage)
            }
            // A header's identity is its reward total, so a new total makes DiffUtil treat it as a
            // different row instead of an update.
            oldItem is BrandItemType.Toolbox && newItem is BrandItemType.Toolbox -> {
                oldItem.rewards == newItem.rewards
            }
            // Ad rows are the same row whenever their ad ids match, even if other fields changed.
            oldItem is BrandItemType.FeedType && newItem is BrandItemType.FeedType -> {
                oldItem.ad.id == newItem.ad.id
            }
            oldItem is BrandItemType.ListType && newItem is BrandItemType.ListType -> {
                oldItem.ad.id == newItem.ad.id
            }
            oldItem is BrandItemType.BrandList && newItem is BrandItemType.BrandList -> {
                oldItem.ad.id == newItem.ad.id
            }
            oldItem is BrandItemType.Footer && newItem is BrandItemType.Footer -> {
                true
            }
            oldItem is BrandItemType.Empty && newItem is BrandItemType.Empty -> {
                true
            }
            else -> false
        }
    }
}
