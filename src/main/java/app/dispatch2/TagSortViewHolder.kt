/*
 * Holds a tag list and a sort spinner, both found once at construction, together with the owning
 * OfferwallFragment.
 */
package app.dispatch2

import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import com.braroto.oss.barista.tabs.ANTagListView

class TagSortViewHolder(@JvmField val owner: OfferwallFragment, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val tagListView: ANTagListView = view.findViewById(R.id.tagListView)
    @JvmField
    val sortSpinner: Spinner = view.findViewById(R.id.btn_sort)
}
