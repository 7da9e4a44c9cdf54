/*
 * Holds a lazily found top button and a nullable BrandListFactory. A kind-1 factory, like the one
 * BrandListFactory gives its item adapter, scrolls the list to the top when invoked.
 */
package brandlist

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

class TopButtonViewHolder(
    view: View,
    val factory: BrandListFactory?
) : RecyclerView.ViewHolder(view) {
    val topButton: Lazy<ImageButton> = lazy { view.findViewById(R.id.btn_top) }
}
