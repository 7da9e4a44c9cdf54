/*
 * Row holder that resolves its tag list, sort spinner and reward label lazily through lookup
 * objects, and keeps a nullable sort listener.
 */
package brandlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListItemHolder(
    view: View,
    @JvmField val clickListener: SortTypeListener?,
) : RecyclerView.ViewHolder(view) {
    val tagList by lazy(TagListViewLookup(view))
    val sortSpinner by lazy(SortSpinnerLookup(view))
    val rewardView by lazy(TotalRewardLabelLookup(view))
}
