/*
 * A plain holder for the list header view that keeps a reference to its AdListFragment.
 */
package app.offerwall.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListHeaderViewHolder(
    val owner: AdListFragment,
    val view: View
) : RecyclerView.ViewHolder(view)
