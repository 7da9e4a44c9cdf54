package brandlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A feed row of the list: thumbnail, title, subtitle, reward name and amount, new mark and
 * highlight badge, and the call-to-action area (background, status icon and text) shown while the
 * ad can't be joined. Views are looked up on first use. [job] is the row's countdown.
 */
class AdItemViewHolder(view: View, val scope: CoroutineScope?) : RecyclerView.ViewHolder(view) {
    val imageThumb by lazy(ThumbImageFinder(view))
    val titleView by lazy(TitleLabelFinder(view))
    val subtitleView by lazy(SubtitleLabelFinder(view))
    val rewardNameView by lazy(RewardNameFinder(view))
    val rewardView by lazy(RewardTextFinder(view))
    val newBadge by lazy(NewMarkFinder(view))
    val itemBackground by lazy(BottomViewFinder(view))
    val ctaLayout by lazy(InfoWrapperFinder(view))
    val statusImage by lazy(InfoImageFinder(view))
    val ctaView by lazy(InfoTitleFinder(view))
    val highlightBadgeView: TextView? = view.findViewById(R.id.ao_feed_highlight_badge)
    var job: Job? = null
}
