/*
 * Rewrites an ad's call-to-action text once a second for as long as the calling coroutine stays
 * active. It replaces a time placeholder with the time left until a target timestamp, measured
 * against DeepLinkRouter's server time. The target is nextParticipateAt when its token appears in
 * the text, otherwise delayCompleteAt. When a countdown is shown, the text before it is 18dp bold
 * and the countdown is 18dp normal weight; otherwise the raw text is set.
 */
package app.offerwall.detail

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import co.vellezo.offerwall.data.Ad
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.offerwall.routing.DeepLinkRouter

internal suspend fun AbstractVideoDetailFragment.countdown(ad: Ad) {
	while (kotlin.coroutines.coroutineContext.isActive) {
		// a missing view or call-to-action only skips this tick
		run update@{
			val textView = getCtaTextView() ?: return@update
			val origin = ad.callToAction ?: return@update
			val now = DeepLinkRouter.getServerTimeMillis()

			val tokenA = "{NEXT_PARTICIPATE_TIME}"
			val tokenB = "{DELAY_COMPLETE_TIME}"

			// A timestamp of 0 counts as unset, so with both times at 0 the tokens are shown as
			// written.
			val hasA = ad.nextParticipateAt != 0L && origin.contains(tokenA)
			val hasB = ad.delayCompleteAt != 0L && origin.contains(tokenB)
			val targetTime = when {
				hasA -> ad.nextParticipateAt
				hasB -> ad.delayCompleteAt
				else -> 0L
			}

			val countdown: String?
			val processed: String = if (targetTime != 0L) {
				// Integer division drops partial seconds and past targets clamp to 0. For example,
				// 90,061 s is over a day and shows 1 day 1 hour, while 3,725 s shows 01:02:05.
				val secondsRemain = ((targetTime - now) / 1000).coerceAtLeast(0)
				countdown = if (secondsRemain >= 86_400) {
					val days = secondsRemain / 86_400
					val hours = (secondsRemain % 86_400) / 3_600
					"%d일 %02d시간 남음".format(days, hours)
				} else {
					val h = secondsRemain / 3_600
					val m = (secondsRemain % 3_600) / 60
					val s = secondsRemain % 60
					"%02d:%02d:%02d".format(h, m, s)
				}
				val token = if (hasA) tokenA else tokenB
				origin.replace(token, countdown, ignoreCase = false)
			} else {
				countdown = null
				origin
			}

			countdown?.let {
				val spannable = SpannableString(processed)
				val boldSpan = StyleSpan(Typeface.BOLD)
				val normalSpan = StyleSpan(Typeface.NORMAL)
				// The first pair of spans covers everything before the countdown and the second
				// covers the countdown itself; text after it gets no span.
				val start = processed.indexOf(it)
				val end = start + it.length

				spannable.setSpan(AbsoluteSizeSpan(18, true), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				spannable.setSpan(boldSpan, 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				spannable.setSpan(AbsoluteSizeSpan(18, true), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				spannable.setSpan(normalSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

				textView.text = spannable
			} ?: run {
				textView.text = processed
			}
		}

		// The wait also runs after a skipped tick, so a missing view or text is checked again a
		// second later.
		delay(1_000L)
	}
}
