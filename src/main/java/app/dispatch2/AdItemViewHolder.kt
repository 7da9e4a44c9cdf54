/*
 * Holds the views of one ad banner row; each field looks up its view by id on first access through
 * a lookup function and keeps it after that.
 */
package app.dispatch2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class AdItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val container: View by lazy(ContainerViewLookup(view))

    val icon: AppCompatImageView by lazy(IconViewLookup(view))

    val title: AppCompatTextView by lazy(TitleViewLookup(view))

    val subTitle: AppCompatTextView by lazy(SubTitleViewLookup(view))
}
