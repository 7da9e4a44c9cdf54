/*
 * Holds the four views of one ad page in the popup pager; each is found by id only on its first
 * access and then reused, so rebinding a recycled holder skips the lookups.
 */
package popup.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

internal class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val imageView: AppCompatImageView by lazy { view.findViewById(R.id.image) }
  val titleView: AppCompatTextView by lazy { view.findViewById(R.id.title) }
  val subTitleView: AppCompatTextView by lazy { view.findViewById(R.id.sub_title) }
  val buttonView: AppCompatTextView by lazy { view.findViewById(R.id.participate) }
}
