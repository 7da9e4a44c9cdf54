/*
 * Turns popup entries into pager pages: image entries get a picture-only layout, and ad entries
 * get an image, title, HTML subtitle and button text. getItemViewType gives each entry a number,
 * onCreateViewHolder picks the layout from that number, and onBindViewHolder casts the entry back
 * to the matching subtype. Clicks on either kind of page go to SwitchLambda with code 12 and the
 * holder's position, and PopupDiffCallback decides list changes.
 */
package popup.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.SwitchLambda
import base.BaseListAdapter
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.PopupEntity
import util.ImageBinder

internal class PopupAdapter(
  /**
   * click listener for an item in the pager
   */
  val itemClickListener: ((PopupEntity, Int) -> Unit)?,
) : BaseListAdapter<PopupEntity, RecyclerView.ViewHolder>(
  PopupDiffCallback(),
) {
  override fun getItemViewType(position: Int): Int {
    val entry = getItem(position)
    // The when covers both PopupEntity subtypes, Image as 0 and Ad as 1, and onCreateViewHolder
    // relies on these same numbers.
    return when (entry) {
      is PopupEntity.Image -> 0
      is PopupEntity.Ad -> 1
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      0    -> {
        val view = inflater.inflate(R.layout.vellezo_ofw_popup_image_item, parent, false)
        // layoutPosition is read when the click happens, not when the holder is made, so it stays
        // correct after the holder is recycled to another position.
        ImageViewHolder(view).apply { this.itemView.setOnClickListener { SwitchLambda(this@PopupAdapter, 12).invoke(layoutPosition) } }
      }

      1    -> {
        val view = inflater.inflate(R.layout.vellezo_ofw_popup_ad_item, parent, false)
        AdViewHolder(view).apply { this.itemView.setOnClickListener { SwitchLambda(this@PopupAdapter, 12).invoke(layoutPosition) } }
      }

      else -> throw IllegalArgumentException("Invalid viewType")
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    val entry: PopupEntity = getItem(position)
    when (holder) {
      is ImageViewHolder -> {
        val image = entry as PopupEntity.Image
        ImageBinder.loadImage(image.popupImage, holder.imageView)
      }

      is AdViewHolder    -> {
        val ad = entry as PopupEntity.Ad
        ImageBinder.loadImage(ad.thumbImage, holder.imageView)
        holder.titleView.text = ad.title
        // subTitle is parsed as HTML, so its tags become styled text rather than literal
        // characters.
        holder.subTitleView.text = Html.fromHtml(ad.subTitle)
        holder.buttonView.text = ad.buttonText
      }
    }
  }
}
