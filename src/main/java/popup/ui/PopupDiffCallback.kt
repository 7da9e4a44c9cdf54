/*
 * Tells the list diff whether two popup entries are the same item: same subtype with equal id,
 * otherwise full equality. Their contents match only when the entries are equal.
 */
package popup.ui

import androidx.recyclerview.widget.DiffUtil
import co.vellezo.offerwall.data.PopupEntity

internal class PopupDiffCallback : DiffUtil.ItemCallback<PopupEntity>() {
  override fun areContentsTheSame(oldItem: PopupEntity, newItem: PopupEntity): Boolean = oldItem == newItem
  override fun areItemsTheSame(oldItem: PopupEntity, newItem: PopupEntity): Boolean {
    return if (oldItem is PopupEntity.Image && newItem is PopupEntity.Image) oldItem.id == newItem.id
    else if (oldItem is PopupEntity.Ad && newItem is PopupEntity.Ad) oldItem.id == newItem.id
    else oldItem == newItem
  }
}
