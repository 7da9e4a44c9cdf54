/*
 * Holds a banner row's image view, which is looked up by id only on first access.
 */
package app.dispatch2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatImageView

class BannerImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: AppCompatImageView by lazy(ImageViewProvider(view))
}
