package app.offerwall.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row shown in place of an empty list. */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
