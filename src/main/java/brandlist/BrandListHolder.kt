/*
 * Holds the views of one brand list row for a RecyclerView adapter, along with an optional
 * listener and a settable scope. Most views are looked up lazily on first access rather than at
 * construction. The badge label is looked up at once and is nullable, for layouts that lack it.
 */
package brandlist

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

class BrandListHolder(
    view: View,
    private val listener: lu.c0_2?
) : RecyclerView.ViewHolder(view) {
    val thumbImage: Lazy<ImageView> = lazy { view.findViewById(R.id.ao_item_thumb) }
    val titleLabel: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.ao_item_title) }
    val subtitleLabel: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.ao_item_subtitle) }
    val rewardName: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.ao_item_reward_name) }
    val rewardText: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.ao_item_reward) }
    val newMark: Lazy<View> = lazy { view.findViewById(R.id.ao_item_new_mark) }
    val bottomView: Lazy<View> = lazy { view.findViewById(R.id.ao_item_bottom) }
    val infoWrapper: Lazy<View> = lazy { view.findViewById(R.id.ao_item_info_wrapper) }
    val infoImage: Lazy<ImageView> = lazy { view.findViewById(R.id.ao_item_info_icon) }
    val infoTitle: Lazy<AppCompatTextView> = lazy { view.findViewById(R.id.ao_item_info_title) }
    val badgeLabel: AppCompatTextView? = view.findViewById(R.id.ao_feed_highlight_badge)
    var scope: lu.y1_2? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
