package brandlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListItemHolder(
    view: View,
    private val clickListener: SortTypeListener,
) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup object is the lazy initializer and runs once, on first access.
     */
    val titleView by lazy(TagListViewLookup(view))
    val imageView by lazy(SortSpinnerLookup(view))
    val subtitleView by lazy(TotalRewardLabelLookup(view))
}
