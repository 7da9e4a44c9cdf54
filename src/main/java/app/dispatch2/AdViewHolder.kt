/*
 * Holds the views of one offerwall ad row and turns its call-to-action button text into a
 * countdown. The adapter creates it, binds an ad into the looked-up views, and stores the ad and a
 * tick subscription in its mutable fields. On bind, the adapter calls applyCountdown for ads whose
 * text holds a time placeholder. Any view lookup may yield null when the layout lacks that id, so
 * each use is null-checked.
 */
package app.dispatch2

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.offerwall.routing.DeepLinkRouter
import app.offerwall.routing.FeedType
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import io.reactivex.disposables.Disposable
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad

class AdViewHolder(fragment: OfferwallFragment, view: View) : RecyclerView.ViewHolder(view) {

    val fragment: OfferwallFragment = fragment
    val titleView: TextView? = view.findViewById(R.id.lbl_title)
    val subtitleView: TextView? = view.findViewById(R.id.lbl_subtitle)
    val ctaButton: Button? = view.findViewById(R.id.btn_call_to_action)
    val newMarkView: ImageView? = view.findViewById(R.id.iv_mark_new)
    val iconView: ImageView? = view.findViewById(R.id.image_icon)
    /**
     * Tick subscription for this row; the adapter disposes and clears it on every rebind, so a
     * recycled holder stops ticking for its previous ad.
     */
    var disposable: Disposable? = null
    /**
     * Ad last bound here; the adapter reads it back when it starts the tick subscription.
     */
    var ad: Ad? = null

    /** Fills the time placeholders of the call-to-action text with the remaining time (HH:mm:ss) and styles it. */
    fun applyCountdown(ad: Ad) {
        val button = this.ctaButton

        // Without a button nothing happens; if no placeholder is replaced, the button text is left
        // untouched too.
        if (button != null) {
            var callToAction: String = ad.callToAction ?: ""

            // List feeds show the text on one line, so newlines become spaces before any
            // placeholder is replaced.
            if (OfferwallSdk.browserParams.feedType == FeedType.List) {
                callToAction = callToAction.replace("\n", " ", false)
            }

            var timeText: String?
            if (ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}", false)) {
                // Remaining whole seconds against server time, clamped to zero once passed.
                // Example: 3,725,000 ms ahead gives 3725 s, printed 01:02:05. Hours are not
                // wrapped, so 100 hours prints 100:00:00.
                var seconds = (ad.nextParticipateAt - DeepLinkRouter.getServerTimeMillis()) / 1000
                if (seconds < 0L) {
                    seconds = 0L
                }
                timeText = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", timeText, false)
            } else {
                timeText = null
            }

            // If both placeholders are present, timeText ends up holding this second value, so
            // only this value gets the time styling below.
            if (ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}", false)) {
                var seconds = (ad.delayCompleteAt - DeepLinkRouter.getServerTimeMillis()) / 1000
                if (seconds < 0L) {
                    seconds = 0L
                }
                timeText = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", timeText, false)
            }

            if (timeText != null) {
                val spannable = SpannableString(callToAction)
                val boldSpan = StyleSpan(Typeface.BOLD)
                val normalSpan = StyleSpan(Typeface.NORMAL)
                // text before the time is larger and bold, the time itself smaller and normal
                spannable.setSpan(AbsoluteSizeSpan(14, true), 0, spannable.indexOf(timeText), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spannable.setSpan(boldSpan, 0, spannable.indexOf(timeText), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // The time span starts at the first occurrence of timeText and covers its length;
                // both sizes are in dp because the dip flag is true.
                val timeSizeSpan = AbsoluteSizeSpan(12, true)
                spannable.setSpan(timeSizeSpan, spannable.indexOf(timeText), timeText.length + spannable.indexOf(timeText), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                spannable.setSpan(normalSpan, spannable.indexOf(timeText), timeText.length + spannable.indexOf(timeText), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                button.text = spannable
            }
        }
    }
}
