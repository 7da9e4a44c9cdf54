/*
 * Binds one offer to a recycled list row. The icon, HTML title, subtitle, new badge and highlight
 * badge are set directly. The call-to-action text comes from the reward text when the action is
 * enabled. When it is disabled and its template has a time placeholder, a countdown coroutine
 * launched in the supplied scope writes the text instead. Each bind first cancels the countdown
 * kept in job, so a reused row does not keep ticking for an earlier offer.
 */
package app.offerwall.ui

import android.content.res.ColorStateList
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.graphics.ColorUtil
import app.math.RangeUtils
import util.ImageBinder
import reward.RewardProvider
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import com.moloco.sdk.internal.publisher.h0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AdViewHolder(view: View, private val scope: CoroutineScope?) : RecyclerView.ViewHolder(view) {
    /**
     * This is the countdown of the current binding. It is null when the scope was null at launch.
     */
    private var job: Job? = null

    val iconView: AppCompatImageView = view.findViewById(R.id.ao_list_icon)

    val titleView: AppCompatTextView = view.findViewById(R.id.ao_list_title)

    val subtitleView: AppCompatTextView = view.findViewById(R.id.ao_list_subtitle)

    val ctaView: AppCompatTextView = view.findViewById(R.id.ao_list_cta)

    val newBadgeView: AppCompatImageView = view.findViewById(R.id.ao_list_new)

    val highlightBadgeView: AppCompatTextView = view.findViewById(R.id.ao_list_highlight_badge)

    init {
        com.facebook.appevents.i_2.A(iconView, 16)
    }

    fun bind(ad: Ad) {
        job?.cancel()

        ImageBinder.loadImage(ad.iconImage, iconView)
        titleView.text = Html.fromHtml(ad.title)
        // A null or blank subtitle2 falls back to a fixed default text and is not parsed as HTML.
        subtitleView.text = if (ad.subtitle2.isNullOrBlank()) "이벤트 참여하면" else Html.fromHtml(ad.subtitle2)
        newBadgeView.visibility = if (ad.isNew) View.VISIBLE else View.GONE
        ctaView.isEnabled = ad.callToActionEnabled

        val highlight = ad.highlightBadge
        if (highlight == null) {
            highlightBadgeView.visibility = View.GONE
        } else {
            // parseColor throws IllegalArgumentException for a colour string it cannot parse, so
            // highlight.color must be a valid colour.
            val color = android.graphics.Color.parseColor(highlight.color)
            // The tint is the badge colour at low opacity. If clamp leaves 8 unchanged, alpha is 8
            // / 100f * 255 = 20.4, which truncates to 20.
            val backgroundTint = ColorStateList.valueOf(
                ColorUtil.withAlpha(
                    color,
                    (RangeUtils.clamp(8, 0, 100) / 100f * 255).toInt(),
                ),
            )
            highlightBadgeView.visibility = View.VISIBLE
            highlightBadgeView.text = highlight.text
            highlightBadgeView.setTextColor(color)
            h0_2.i(highlightBadgeView)
            highlightBadgeView.backgroundTintList = backgroundTint
        }
        if (ad.callToActionEnabled) {
            val rewardText = ad.rewardText
            // A null rewardText leaves whatever text the view already had.
            if (rewardText != null) {
                val rewardTypeName = RewardProvider.getDefaultRewardType()?.name ?: ""
                // This strips the reward type name plus a space from the front. For example, name
                // "P" and text "P 100" give "100". Text without that prefix is kept whole.
                val fullText = rewardText.removePrefix("$rewardTypeName ")
                ctaView.text = fullText
            }
        } else {
            val template = ad.callToAction ?: ""
            val hasNextParticipateTimePlaceholder =
                ad.nextParticipateAt != 0L && template.contains("{NEXT_PARTICIPATE_TIME}")
            val hasDelayCompleteTimePlaceholder =
                ad.delayCompleteAt != 0L && template.contains("{DELAY_COMPLETE_TIME}")
            if (hasNextParticipateTimePlaceholder || hasDelayCompleteTimePlaceholder) {
                // Time placeholders are filled in by a countdown that refreshes the text every second.
                job = scope?.launch {
                    CtaCountdownStarter(this@AdViewHolder, ad).run()
                }
            } else {
                ctaView.text = template
            }
        }
    }
}
