/*
 * Feeds a banner carousel from a list of banner entities. With more than one banner it reports
 * Integer.MAX_VALUE items and maps each position back with a modulo, so scrolling wraps around.
 * Image banners use view type 0 and ad banners use type 1, and both holder creation and binding
 * rely on that same mapping.
 */
package app.dispatch2

import app.common.SwitchLambda
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.BannerEntity
import util.ImageBinder

class BannerAdapter(
    val clickHandler: ((Any?, Any?) -> Any?)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val banners = ArrayList<co.vellezo.offerwall.data.BannerEntity>()

    init {
        this.setHasStableIds(true)
    }

    /** Shows [list] (banner entities) in place of the current banners. */
    fun setItemList(list: List<*>) {
        // The old list is cleared first, so an item that is not a banner throws ClassCastException
        // after banners has been partly refilled.
        banners.clear()
        for (item in list) banners.add(item as co.vellezo.offerwall.data.BannerEntity)
        notifyDataSetChanged()
    }

    fun getBanner(position: Int): co.vellezo.offerwall.data.BannerEntity {
        // For example, 3 banners at position 7 give index 7 % 3 = 1; with a single banner, every
        // position maps to index 0.
        return banners[if (banners.size > 1) position % banners.size else 0]
    }

    override fun getItemCount(): Int {
        if (banners.size > 1) {
            return Integer.MAX_VALUE
        } else {
            return banners.size
        }
    }

    override fun getItemId(position: Int): Long {
        // Stable ids are the banner's own id converted to Long.
        return getBanner(position).id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val banner: co.vellezo.offerwall.data.BannerEntity = this.getBanner(position)
        val viewType: Int
        // Only Image and Ad banners are supported; any other subclass throws.
        if (banner is co.vellezo.offerwall.data.BannerEntity.Image) {
            viewType = 0
        } else {
            if (banner !is co.vellezo.offerwall.data.BannerEntity.Ad) {
                throw NoWhenBranchMatchedException()
            }
            viewType = 1
        }

        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerImageViewHolder) {
            val image: co.vellezo.offerwall.data.BannerEntity.Image =
                getBanner(position) as BannerEntity.Image
            ImageBinder.loadImage(image.bannerImage, holder.image)
            // Color.parseColor throws IllegalArgumentException on a color string it cannot parse.
            holder.image.setBackgroundColor(Color.parseColor(image.backgroundColor))

        } else if (holder is AdItemViewHolder) {
            val ad: co.vellezo.offerwall.data.BannerEntity.Ad = getBanner(position) as BannerEntity.Ad
            ImageBinder.loadImage(ad.iconImage, holder.icon)
            holder.title.text = ad.title
            // The subtitle is rendered from HTML markup rather than shown as plain text.
            holder.subTitle.text = Html.fromHtml(ad.subTitle)
            holder.container.setBackgroundColor(Color.parseColor(ad.backgroundColor))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                val view: View = inflater.inflate(R.layout.vellezo_ofw_banner_image_item, parent, false)
                holder = BannerImageViewHolder(view)
                com.facebook.appevents.n_2.B(holder, SwitchLambda(this, 1))
            }
            1 -> {
                val view: View = inflater.inflate(R.layout.vellezo_ofw_banner_ad_item, parent, false)
                holder = AdItemViewHolder(view)
                com.facebook.appevents.n_2.B(holder, SwitchLambda(this, 1))
            }
            else -> {
                // Only types 0 and 1 from getItemViewType are expected here.
                throw IllegalArgumentException("Invalid viewType")
            }
        }

        return holder
    }

}
