/*
 * Drives a RecyclerView list of offerwall brand rows from BrandItemType items, where each subtype
 * maps to its own view type code, layout and view holder. getItemViewType reads the item's code,
 * onCreateViewHolder inflates the matching layout and builds the holder, and onBindViewHolder
 * casts the item back to the subtype that holder expects before filling its views. ListAdapter,
 * with BrandItemDiffCallback, decides which rows are rebound after each submitList. Feed rows and
 * brand list rows can start per-holder countdown coroutines in the constructor's scope that
 * rewrite the call-to-action text every second. Each bind of those holders cancels the holder's
 * previous job before it may start a new one.
 */
package brandlist

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.offerwall.ui.AdViewHolder
import app.offerwall.ui.EmptyViewHolder

import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType

import reward.RewardProvider
import util.ImageBinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each of the four constructor values is nullable. A null scope means scope?.launch starts no
 * countdown coroutines. Null listeners are passed on to the holders as they are.
 */
class BrandItemAdapter(
    val scope: CoroutineScope?,
    val adClickListener: BrandListCallback?,
    val toolboxListener: SortTypeListener?,
    val footerListener: BrandListFactory?
) : ListAdapter<BrandItemType, RecyclerView.ViewHolder>(BrandItemDiffCallback) {
    /**
     * Returns the integer code of the item's view type. onCreateViewHolder turns that code back
     * into a holder, and any code it doesn't list gets the empty layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.type
    }

    /**
     * Builds one holder per view type code. The three ad-based holders receive the adapter's
     * coroutine scope, and each is paired with a click handler that holds this adapter. The
     * toolbox and footer holders receive their listener directly. An unknown code inflates the
     * same layout as Empty, so creation does not fail on a new code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val scope = this.scope
        return when (viewType) {
            BrandItemType.ViewType.BrandBanner.type -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_list_brand_banner_item, parent, false)
                BrandViewHolder(view = view)
            }
            BrandItemType.ViewType.Toolbox.type -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_view_list_header, parent, false)
                ListItemHolder(view, toolboxListener)
            }
            BrandItemType.ViewType.FeedType.type -> {
                val view = inflater.inflate(R.layout.renew_ofw_list_item, parent, false)
                val adViewHolder = AdItemViewHolder(view, scope)
                com.facebook.appevents.n_2.B(adViewHolder, FeedTypeClickHandler(this))
                adViewHolder
            }
            BrandItemType.ViewType.ListType.type -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_list_item, parent, false)
                val adViewHolder = AdViewHolder(view, scope)
                com.facebook.appevents.n_2.B(adViewHolder, ListTypeClickHandler(this))
                adViewHolder
            }
            BrandItemType.ViewType.BrandList.type -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_list_brand_list_item, parent, false)
                val brandListViewHolder = BrandListViewHolder(view, scope)
                com.facebook.appevents.n_2.B(brandListViewHolder, BrandListClickHandler(this))
                brandListViewHolder
            }
            BrandItemType.ViewType.Footer.type -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_list_brand_footer, parent, false)
                TopButtonViewHolder(view, footerListener)
            }
            BrandItemType.ViewType.Empty.type -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_list_item_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.vellezo_ofw_list_item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type code, then casts the item at
     * position to the matching subtype. An item whose subtype disagrees with its holder throws
     * ClassCastException. EmptyViewHolder has no branch, so empty rows keep their inflated state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BrandViewHolder -> {
                val banner = getItem(position) as BrandItemType.BrandBanner
                holder.apply {
                    val brandBannerEntity = banner.brandBannerEntity
                    with (brandBannerEntity) {
                        // A null or blank main image hides the view. Otherwise the view is made
                        // visible again, which matters because a recycled holder may still be
                        // hidden from an earlier banner.
                        if (mainImage.isNullOrBlank()) {
                            brandMainImage.visibility = View.GONE
                        } else {
                            brandMainImage.visibility = View.VISIBLE
                            ImageBinder.loadImage(
                                mainImage, brandMainImage
                            )
                        }
                        ImageBinder.loadImage(
                            iconImage, brandIconImage
                        )
                        brandTitle.text = title
                        brandDescription.text = description
                    }
                }
            }
            is ListItemHolder -> {
                val header = getItem(position) as BrandItemType.Toolbox
                holder.apply {
                    // The tag list is always hidden in this header.
                    this.tagList.visibility = View.GONE
                    // With no default reward type, the reward label keeps whatever text it already
                    // had.
                    val rewardType = RewardProvider.getDefaultRewardType()
                    if (rewardType != null) {
                        // The reward name is only shown in front of the amount when it differs from the unit
                        val prefix = if (rewardType.unit != rewardType.name) "${rewardType.name} " else ""
                        // %,d groups digits with the default locale's separator. For example, name
                        // Points, unit P and 12345 rewards give Points 12,345P, while name and
                        // unit both P give 12,345P.
                        this.rewardView.text = String.format("$prefix%,d${rewardType.unit}", header.rewards)
                    }
                    // Spinner entries are the parsedName of every Ad.SortType in declaration
                    // order, so a spinner position matches an index into Ad.SortType.values().
                    val adapter = ArrayAdapter(
                        holder.itemView.context,
                        R.layout.vellezo_spinner,
                        Ad.SortType.values().map { it.parsedName }
                    )
                    adapter.setDropDownViewResource(R.layout.adsion_spinner_dropdown_item)
                    sortSpinner.adapter = adapter
                    // selectedSortType.value is used directly as the spinner position, so it must
                    // equal that sort type's index in Ad.SortType.values().
                    sortSpinner.setSelection(header.selectedSortType.value)
                    // A new listener wrapping this holder is attached on every bind, and it
                    // replaces the one from the previous item.
                    sortSpinner.onItemSelectedListener = SortSpinnerListener(holder)
                }
            }
            is AdItemViewHolder -> {
                val item = getItem(position) as BrandItemType.FeedType
                val ad = item.ad

                holder.apply {
                    // Stops the countdown left by the item this holder showed before, so two
                    // coroutines never write to the same ctaView.
                    job?.cancel()
                    ImageBinder.loadImage(
                        ad.thumbImage, imageThumb
                    )
                    titleView?.text = Html.fromHtml(ad.title)
                    val subtitle2 = ad.subtitle2
                    subtitleView?.text =
                        if (!subtitle2.isNullOrEmpty()) Html.fromHtml(ad.subtitle2) else "이벤트 참여하면"
                    val rewardText = ad.rewardText
                    if (rewardText != null) {
                        val currentReward = RewardProvider.getDefaultRewardType()
                        val currentRewardName = currentReward?.name.orEmpty()
                        // For example, with default name Points and rewardText Points 500P, Points
                        // goes to rewardNameView and rewardView shows 500P. With no default reward
                        // type the name is empty, so startsWith always matches. An empty name
                        // label is then shown, and only a single leading space is stripped.
                        if (rewardText.startsWith(currentRewardName)) {
                            rewardNameView.text = currentRewardName
                            rewardNameView.isVisible = true
                            val removedValue = rewardText.removePrefix("$currentRewardName ")
                            rewardView.text = removedValue
                        } else {
                            // When the text does not start with the name, the separate name label
                            // is hidden and the trimmed parsedRewardText is shown instead.
                            rewardNameView.isVisible = false
                            rewardView.text = ad.parsedRewardText?.trim()
                        }
                        // TextView.setTextSize(float) takes scaled pixels, so this sets 13sp.
                        rewardView.textSize = 13F
                    }
                    newBadge.isVisible = ad.isNew

                    val highlightBadge = ad.highlightBadge
                    val badgeView = highlightBadgeView
                    // When the layout has no highlight badge view, the badge data is ignored.
                    if (badgeView != null) {
                        if (highlightBadge == null) {
                            badgeView.isGone = true
                        } else {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, so the badge color must be in a form such as #RRGGBB.
                            val badgeBackground = ColorStateList.valueOf(Color.parseColor(highlightBadge.color))
                            badgeView.isVisible = true
                            badgeView.text = highlightBadge.text
                            badgeView.backgroundTintList = badgeBackground
                            com.moloco.sdk.internal.publisher.h0_2.i(badgeView)
                        }
                    }
                    val text = ad.callToAction.orEmpty()
                    // A countdown is needed only when its timestamp is non-zero and the template
                    // holds its token. For example, nextParticipateAt = 0 turns the countdown off
                    // even when the token is present. When both flags hold, the next-participate
                    // countdown takes precedence below.
                    val nextParticipateAtTime = ad.nextParticipateAt != 0L && text.contains("{NEXT_PARTICIPATE_TIME}")
                    val delayCompleteAtTime = ad.delayCompleteAt != 0L && text.contains("{DELAY_COMPLETE_TIME}")
                    // An enabled ad gets the normal background and no status area. A disabled ad
                    // gets the disabled background and the status area, with a check icon when
                    // completed and a clock icon otherwise.
                    if (ad.callToActionEnabled) {
                        itemBackground.setBackgroundColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.colorVellezoListItemBackground)
                        )
                        ctaLayout.isVisible = false
                    } else {
                        ctaLayout.isVisible = true
                        itemBackground?.setBackgroundColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.colorVellezoButtonDisabled)
                        )
                        if (ad.isCompleted) {
                            statusImage.setImageResource(R.drawable.renew_ic_common_ico_select)
                        } else {
                            statusImage.setImageResource(R.drawable.renew_ic_common_ico_time)
                        }
                        // Static call-to-action text is bolded once here. Countdown text is bolded
                        // by the ticker instead.
                        if (!nextParticipateAtTime && !delayCompleteAtTime) {
                            val boldText = SpannableString(text)
                            boldText.setSpan(StyleSpan(Typeface.BOLD), 0, boldText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            ctaView.text = boldText
                        }
                    }
                    // The countdown starts whether or not the call to action is enabled, although
                    // an enabled ad's ctaLayout is hidden.
                    if (nextParticipateAtTime || delayCompleteAtTime) {
                        val ctaText = text
                        // Refreshes the countdown in the call-to-action text every second
                        val job = scope?.launch {

                            // The loop ends only when the job is cancelled, either by the next
                            // bind or by the scope. Each tick recomputes the remaining time from
                            // the wall clock, so a delayed tick does not drift.
                            while (isActive) {
                                val currentTime = System.currentTimeMillis()

                                val updateCtaText = if (nextParticipateAtTime) {
                                    val diff = ad.nextParticipateAt.minus(currentTime)
                                    // Once the deadline has passed, each tick shows the template
                                    // text as it is. Before that, for example with
                                    // nextParticipateAt 90000 ms ahead of now, the token is
                                    // replaced by TimeUtil.splitTicker(90000).
                                    if (diff <= 0L) {
                                        text
                                    } else {
                                        ctaText.replace("{NEXT_PARTICIPATE_TIME}", TimeUtil.splitTicker(diff))
                                    }
                                } else {
                                    val diff = ad.delayCompleteAt.minus(currentTime)
                                    if (diff <= 0L) {
                                        text
                                    }
                                    else {
                                        ctaText.replace("{DELAY_COMPLETE_TIME}", TimeUtil.splitTicker(diff))
                                    }
                                }

                                // View writes run on the main thread whatever dispatcher the scope
                                // uses. The text is bolded to match the static case.
                                withContext(Dispatchers.Main) {
                                    val boldText = SpannableString(updateCtaText)
                                    boldText.setSpan(StyleSpan(Typeface.BOLD), 0, boldText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                                    ctaView.text = boldText
                                }
                                delay(1000L)
                            }
                        }
                        // Stored so that the next bind of this holder can cancel it. It is null
                        // when scope is null.
                        holder.job = job
                    }
                }
            }
            is AdViewHolder -> {
                // List rows hand all binding to the holder's bind.
                val item = getItem(position) as BrandItemType.ListType
                holder.bind(item.ad)
            }
            is BrandListViewHolder -> {
                val item = getItem(position) as BrandItemType.BrandList
                val ad = item.ad

                holder.apply {
                    // As with feed rows, the previous item's ticker is cancelled before this
                    // holder is rebound.
                    tickerJob?.cancel()

                    // Uses wideIconImage unless it is null or blank. For example, a blank
                    // wideIconImage with thumbImage a.png loads a.png.
                    val imgUrl = ad.wideIconImage?.ifBlank { ad.thumbImage } ?: ad.thumbImage

                    ImageBinder.loadImage(imgUrl, brandListIcon)
                    brandListTitle.text = Html.fromHtml(ad.title)
                    val subtitle2 = ad.subtitle2
                    brandListSubtitle.text =
                        if (subtitle2.isNullOrBlank()) "이벤트 참여하면" else Html.fromHtml(ad.subtitle2)

                    brandListNew.isVisible = ad.isNew
                    brandListCta.isEnabled = ad.isCallToActionEnabled
                    // An enabled ad shows its reward text without the default reward name. For
                    // example, Points 500P with name Points becomes 500P. Text that does not start
                    // with the name plus a space is shown unchanged.
                    if (ad.callToActionEnabled) {
                        val rewardText = ad.rewardText
                        if (rewardText != null) {
                            val text = RewardProvider.getDefaultRewardType()
                            val rewardName = text?.name.orEmpty()
                            brandListCta.text = rewardText.removePrefix("$rewardName ")
                        }
                    } else {
                        val text = ad.callToAction.orEmpty()
                        val nextParticipateAtTime = ad.nextParticipateAt != 0L && text.contains("{NEXT_PARTICIPATE_TIME}")
                        val delayCompleteAtTime = ad.delayCompleteAt != 0L && text.contains("{DELAY_COMPLETE_TIME}")
                        // The token rules are the same as for feed rows, but here the ticker runs
                        // only for a disabled call to action and writes plain rather than bold
                        // text.
                        if (nextParticipateAtTime || delayCompleteAtTime) {
                            // Refreshes the countdown in the call-to-action text every second
                            tickerJob = scope?.launch {
                                while (isActive) {
                                    val currentTime = System.currentTimeMillis()
                                    val updateCtaText = if (nextParticipateAtTime) {
                                        val diff = ad.nextParticipateAt.minus(currentTime)
                                        if (diff <= 0L) text else text.replace("{NEXT_PARTICIPATE_TIME}", TimeUtil.splitTicker(diff))
                                    } else {
                                        val diff = ad.delayCompleteAt.minus(currentTime)
                                        if (diff <= 0L) text else text.replace("{DELAY_COMPLETE_TIME}", TimeUtil.splitTicker(diff))
                                    }
                                    withContext(Dispatchers.Main) {
                                        brandListCta.text = updateCtaText
                                    }
                                    delay(1000L)
                                }
                            }
                        } else {
                            // Without a countdown the template is shown unchanged, or an empty
                            // string when callToAction is null.
                            brandListCta.text = text
                        }
                    }
                }
            }
            is TopButtonViewHolder -> {
                // The click listener is replaced on every bind, and it invokes the holder's
                // factory, if any, with no arguments.
                holder.apply {
                    topButton.value.setOnClickListener {
                        factory?.invoke()
                    }
                }
            }
        }
    }
}
