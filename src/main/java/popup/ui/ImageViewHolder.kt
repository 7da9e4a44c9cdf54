/*
 * Holds the single view of an image-only popup page, found by id on first access and then cached.
 */
package popup.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

internal class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val imageView: AppCompatImageView by lazy { view.findViewById(R.id.image) }
}
