/*
 * Holds the views of one brand-list row, finding each child view by id only when it is first read.
 * It also keeps an optional coroutine scope and a slot for a ticker job.
 */
package brandlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import com.facebook.appevents.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class BrandListViewHolder(view: View, val scope: CoroutineScope?) : RecyclerView.ViewHolder(view) {

    val brandListIcon by lazy {
        view.findViewById<AppCompatImageView>(R.id.brand_list_icon)
    }

    val brandListTitle by lazy {
        view.findViewById<AppCompatTextView>(R.id.brand_list_title)
    }

    val brandListNew by lazy {
        view.findViewById<AppCompatImageView>(R.id.brand_list_new)
    }

    val brandListSubtitle by lazy {
        view.findViewById<AppCompatTextView>(R.id.brand_list_subtitle)
    }

    val brandListCta by lazy {
        view.findViewById<AppCompatTextView>(R.id.brand_list_cta)
    }

    var tickerJob: Job? = null

    init {
        // Passing brandListIcon here resolves the icon's lazy lookup while the holder is built;
        // the other views wait until first use.
        i_2.A(brandListIcon, 5)
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
