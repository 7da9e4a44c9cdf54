/*
 * Holds the views of one feed row, looked up once at construction, together with its owning
 * AdListFragment and a mutable job slot. FeedCountdownLoop writes its countdown text into this
 * holder's infoTitleView or ctaButton.
 */
package app.offerwall.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import kotlinx.coroutines.Job

class FeedItemViewHolder(
    val owner: AdListFragment,
    view: View
) : RecyclerView.ViewHolder(view) {
    /**
     * The slot is public and mutable, so code outside the holder can store and cancel the row's
     * coroutine.
     */
    var job: Job? = null

    /**
     * Each lookup is assigned to a non-null property, so an ID missing from the inflated layout
     * throws when the holder is built.
     */
    val titleView: TextView = view.findViewById(R.id.lbl_title)

    val subtitleView: TextView = view.findViewById(R.id.lbl_subtitle)

    val rewardNameView: TextView = view.findViewById(R.id.lbl_reward_name)

    val rewardView: TextView = view.findViewById(R.id.lbl_reward)

    val newMarkView: ImageView = view.findViewById(R.id.iv_mark_new)

    val infoWrapper: View = view.findViewById(R.id.info_wrapper)

    val bottomView: View = view.findViewById(R.id.bottom_view)

    val infoImage: ImageView = view.findViewById(R.id.info_image)

    val infoTitleView: TextView = view.findViewById(R.id.info_title)

    val ctaButton: Button = view.findViewById(R.id.btn_call_to_action)

    val thumbImage: ImageView = view.findViewById(R.id.image_thumb)

    val iconImage: ImageView = view.findViewById(R.id.image_icon)

    val highlightBadgeView: AppCompatTextView = view.findViewById(R.id.ao_feed_highlight_badge)
}
