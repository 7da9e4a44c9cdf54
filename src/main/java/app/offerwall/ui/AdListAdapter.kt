/*
 * Builds and fills the rows of the offerwall ad list for AdListFragment: one header row, then the
 * ad rows, then one footer row. onCreateViewHolder picks a layout and holder class by view type,
 * and for ad rows also by b_2.h.b. onBindViewHolder then routes by position. It fills the header
 * with tags and a reward total from the fragment's AdListPresenter, and each ad row from the ads
 * list. Rows that show a countdown start a task in the fragment's scope and keep it in the
 * holder's job, which is cancelled on rebind and in onViewRecycled, so a reused row runs at most
 * one countdown.
 */
package app.offerwall.ui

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
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dispatch2.AdListPresenter
import app.dispatch2.ClickHandler
import app.dispatch2.OfferwallAdapter
import app.offerwall.routing.FeedType

import co.vellezo.offerwall.R
import co.vellezo.offerwall.b_2
import co.vellezo.offerwall.data.Ad

import com.applovin.mediation.nativeAds.MultiTypeClickListener
import com.moloco.sdk.internal.publisher.h0_2
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

import coroutines.ExecutorHelper

import inapp.nudges.ControlClickListener

import support.ImageBinder
import support.RewardProvider

/**
 * Keeps a reference to its fragment because row creation and binding read the fragment's
 * presenter, coroutine scope or resources, and the presenter is always cast to AdListPresenter.
 */
internal class AdListAdapter constructor(
    private val adListFragment: AdListFragment
) : OfferwallAdapter(adListFragment) {

    /**
     * Exactly one header and one footer. onBindViewHolder uses these counts to map positions to
     * ads: with an itemCount of 12, position 0 is the header, positions 1 to 10 read ads[0] to
     * ads[9], and position 11 is the footer.
     */
    private val headerCount = 1
    private val footerCount = 1

    /**
     * Set from the header each time a header holder is created; binding looks the tag list up
     * again from the holder's own view instead.
     */
    private var tagListView: ANTagListView? = null

    override fun getHeaderCount(): Int {
        return headerCount
    }

    override fun getFooterCount(): Int {
        return footerCount
    }

    /**
     * View type 0 builds the header, VIEW_TYPE_FOOTER builds the footer, and every other view type
     * builds an ad row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.vellezo_ofw_view_list_header, parent, false)

                // Both lookups are nullable, so a header layout without a tag list or a sort
                // spinner still inflates, and the setup below is skipped for whichever view is
                // missing.
                tagListView = view.findViewById(R.id.tagListView)
                val sortSpinner: Spinner? = view.findViewById(R.id.btn_sort)

                tagListView?.let {
                    val tagListWrapper = view.findViewById<View>(R.id.tagListWrapper)
                    it.setWrapper(tagListWrapper)
                    it.addOnTagSelectedListener(TagSelectedListener(adListFragment))
                    // The scroll-change listener is attached to the tag list's view tree observer,
                    // so it fires on scrolls anywhere in that tree, not only inside the tag list.
                    it.viewTreeObserver.addOnScrollChangedListener(ClickListener(adListFragment, it))
                }

                // Sums the reward still on offer. Only ads that are not completed, have status
                // NONE or NORMAL, and have an enabled call to action count. For ads worth 300 and
                // 200 plus a completed one worth 500, the total is 500.
                val amount = (adListFragment.presenter as AdListPresenter).originalAds?.filter {
                    !it.isCompleted && (it.adStatus === Ad.AdStatus.NONE || it.adStatus === Ad.AdStatus.NORMAL) && it.isCallToActionEnabled
                }?.sumBy {
                    it.accumulableReward
                }

                // With no current reward type the label keeps its layout text. When the unit
                // equals the name, only the unit is appended: unit and name both P give 12,500P,
                // while name Point with unit P gives Point 12,500P. The %,d adds thousands
                // separators.
                RewardProvider.currentRewardType()?.let { rewardType ->
                    val unit = if (rewardType.unit == rewardType.name) "" else "${rewardType.name} "
                    val formatted = "$unit%,d${rewardType.unit}".format(amount)

                    val totalRewardLabel: TextView = view.findViewById(R.id.totalRewardLabel)
                    totalRewardLabel.text = formatted
                }

                sortSpinner?.let {
                    // Spinner entries follow the order of Ad.SortType.values(). setSelection below
                    // passes the presenter's sortType.value as a position, so it only picks the
                    // right entry if that value matches this order.
                    val spinnerItems = Ad.SortType.values().map { sortType ->
                        sortType.parsedName
                    }
                    val adapter = ArrayAdapter(view.context, R.layout.vellezo_spinner, spinnerItems)
                    adapter.setDropDownViewResource(R.layout.adsion_spinner_dropdown_item)
                    it.adapter = adapter

                    // The listener is set before setSelection, so the initial selection can also
                    // reach SortSelectedListener.
                    it.onItemSelectedListener = SortSelectedListener(adListFragment)
                    it.setSelection((adListFragment.presenter as AdListPresenter).sortType.value)
                }

                return ListHeaderViewHolder(adListFragment, view)
            }
            VIEW_TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.renew_ofw_list_footer, parent, false)

                val topButton = view.findViewById<ImageButton>(R.id.btn_top)
                topButton?.setOnClickListener(MultiTypeClickListener(adListFragment, 7))

                // The footer gets a plain EmptyViewHolder because onBindViewHolder binds nothing
                // at footer positions; the top button listener is its only behaviour.
                return EmptyViewHolder(view)
            }
            else -> {
                // the item layout follows the position of the feed type in its enum
                val view = when (b_2.h.b.ordinal) {
                    0 -> LayoutInflater.from(parent.context)
                        .inflate(R.layout.renew_ofw_list_item, parent, false)
                    1 -> LayoutInflater.from(parent.context)
                        .inflate(R.layout.vellezo_ofw_list_item, parent, false)
                    else -> LayoutInflater.from(parent.context)
                        .inflate(R.layout.renew_ofw_list_item_opt, parent, false)
                }

                // Only the List feed type uses AdViewHolder, whose whole-row click goes to
                // ControlClickListener once at creation. Other types use FeedItemViewHolder, whose
                // click is set per ad in onBindViewHolder.
                if (b_2.h.b == FeedType.List) {
                    val adViewHolder = AdViewHolder(view, adListFragment.scope)
                    adViewHolder.itemView.setOnClickListener(ControlClickListener(adViewHolder, this, adListFragment, 2))
                    return adViewHolder
                }
                return FeedItemViewHolder(adListFragment, view)
            }
        }
    }

    /**
     * Routes by position before holder type. Positions below headerCount are the header, positions
     * before the last footerCount positions are ads, and the rest are left unbound. Each branch
     * then checks the holder class, so a holder of an unexpected class is skipped without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            position < headerCount -> {
                when(holder) {
                    is ListHeaderViewHolder -> {
                        // pendingItems supplies the tags. A non-null empty list hides the tag
                        // list's parent, while null keeps it visible but adds no tags.
                        val tags = pendingItems
                        val fragment = holder.owner

                        holder.itemView.findViewById<ANTagListView>(R.id.tagListView)?.let {
                            (it.parent as View).visibility = if (tags != null && tags.isEmpty()) View.GONE else View.VISIBLE

                            // Tags are cleared and re-added on every bind, so a reused header
                            // shows only the current ones. The tag whose slug equals the
                            // presenter's tagSlug is marked selected before it is added.
                            it.removeAllTabBarItems()
                            tags?.forEach { tag ->
                                val tabItem = ANTagItem("#${tag.name}", tag.slug)
                                if ((fragment.presenter as AdListPresenter).tagSlug == tag.slug) {
                                    it.setSelectedItem(tabItem)
                                }
                                it.addTabBarItem(tabItem)
                            }
                            // After the tags are rebuilt, the presenter's page is passed as the
                            // selected position, and the toggle button is unchecked on every bind.
                            it.setSelectedIdPos((fragment.presenter as AdListPresenter).page)
                            it.toggleButton?.let { toggleButton ->
                                toggleButton.isChecked = false
                            }
                            it.requestLayout()
                        }
                        // Same reward total as in onCreateViewHolder, recomputed so the label
                        // follows the presenter's current ads each time the header is rebound.
                        val amount = (fragment.presenter as AdListPresenter).originalAds?.filter {
                            !it.isCompleted && (it.adStatus === Ad.AdStatus.NONE || it.adStatus === Ad.AdStatus.NORMAL) && it.isCallToActionEnabled
                        }?.sumBy {
                            it.accumulableReward
                        }

                        RewardProvider.currentRewardType()?.let { rewardType ->
                            val unit = if (rewardType.unit == rewardType.name) "" else "${rewardType.name} "
                            val formatted = "$unit%,d${rewardType.unit}".format(amount)

                            val totalRewardLabel: TextView? = holder.itemView.findViewById(R.id.totalRewardLabel)
                            totalRewardLabel?.text = formatted
                        }
                    }
                }
            }

            position < itemCount - footerCount -> {

                // getOrNull turns a null ads list or an index past its end into no binding at all
                // for this row.
                val ad = ads?.getOrNull(position - headerCount)

                when {
                    ad != null -> {

                        when(holder) {
                            is FeedItemViewHolder -> {
                                val progressView = holder.infoImage
                                val bottomView = holder.bottomView
                                val newMarkView = holder.newMarkView

                                val infoWrapper = holder.infoWrapper
                                val subtitle = holder.subtitleView

                                val rewardNameView = holder.rewardNameView
                                val rewardView = holder.rewardView

                                // A recycled holder may still run the countdown of its previous
                                // ad; cancelling first stops that task from writing into this row.
                                holder.job?.cancel(null)
                                val f = holder.owner

                                // The click handler is replaced on every bind so it carries the ad
                                // now shown.
                                holder.itemView.setOnClickListener(ClickHandler(5, f, ad))
                                holder.titleView?.let { titleView ->
                                    titleView.text = android.text.Html.fromHtml(ad.title).toString()

                                    // The new mark is only updated when the row has a title view,
                                    // since this check sits inside that let block.
                                    if(ad.isNew) {
                                        newMarkView?.visibility = View.VISIBLE
                                    } else {
                                        newMarkView?.visibility = View.GONE
                                    }
                                }

                                // A null or empty subtitle2 falls back to the same fixed text;
                                // otherwise the HTML is reduced to plain text.
                                ad.subtitle2?.let {
                                    if (it.isNotEmpty()) {
                                        subtitle?.text = Html.fromHtml(it).toString()
                                    } else {
                                        subtitle?.text = "이벤트 참여하면"
                                    }
                                } ?: run {
                                    subtitle?.text = "이벤트 참여하면"
                                }

                                // For the Feed type with reward name Point and text Point 500P,
                                // the name view shows Point and the reward view shows 500P. Text
                                // that does not start with the name hides the name view and shows
                                // the trimmed parsedRewardText. Other types always hide the name
                                // view and only drop a leading name plus space.
                                ad.rewardText?.let {
                                    val name = RewardProvider.currentRewardType()?.name ?: ""

                                    when(b_2.h.b) {
                                        FeedType.Feed -> {
                                            if (it.startsWith(name)) {
                                                rewardNameView?.text = name
                                                rewardNameView?.visibility = View.VISIBLE
                                                rewardView?.text = it.removePrefix("$name ")
                                                rewardView?.textSize = 13f
                                            } else {
                                                rewardNameView?.visibility = View.GONE
                                                rewardView?.text = ad.parsedRewardText?.trim().toString()
                                                rewardView?.textSize = 13f
                                            }
                                        }
                                        else -> {
                                            rewardNameView?.visibility = View.GONE
                                            rewardView?.text = it.removePrefix("$name ")
                                            rewardView?.textSize = 13f
                                        }
                                    }
                                }

                                val highlightBadge = ad.highlightBadge
                                val highlightBadgeView = holder.highlightBadgeView

                                highlightBadgeView?.apply {

                                    // A missing badge hides the view. Otherwise the color string
                                    // goes through Color.parseColor, which throws
                                    // IllegalArgumentException on a string it cannot parse.
                                    if(highlightBadge == null) {
                                        visibility = View.GONE
                                    } else {
                                        val backgroundTintList = ColorStateList.valueOf(Color.parseColor(highlightBadge.color))
                                        visibility = View.VISIBLE
                                        text = highlightBadge.text
                                        this.backgroundTintList = backgroundTintList

                                        h0_2.i(this)
                                    }
                                }

                                val callToAction = ad.callToAction ?: ""

                                // A countdown is used only when the call-to-action text holds the
                                // matching placeholder and its timestamp is non-zero. For example,
                                // a text with {DELAY_COMPLETE_TIME} but a delayCompleteAt of 0 is
                                // shown as plain text.
                                val isUseNextParticipateTime = ad.nextParticipateAt != 0L
                                        && callToAction.contains("{NEXT_PARTICIPATE_TIME}")

                                val isUseDelayCompleteAt = ad.delayCompleteAt != 0L
                                        && callToAction.contains("{DELAY_COMPLETE_TIME}")

                                when (b_2.h.b) {
                                    FeedType.Feed, FeedType.List -> {

                                        // Disabled ads show the info area over the disabled
                                        // background color, with a time icon while pending and a
                                        // select icon once completed. The bold call-to-action text
                                        // is set here only when no countdown will fill it.
                                        if (!ad.callToActionEnabled) {

                                            infoWrapper?.visibility = View.VISIBLE
                                            bottomView?.setBackgroundColor(f.resources.getColor(R.color.colorVellezoButtonDisabled))

                                            if(!ad.isCompleted) {
                                                progressView?.setImageResource(R.drawable.renew_ic_common_ico_time)
                                            } else {
                                                progressView?.setImageResource(R.drawable.renew_ic_common_ico_select)
                                            }

                                            if (!isUseNextParticipateTime && !isUseDelayCompleteAt) {
                                                holder.infoTitleView?.apply {
                                                    // SPAN_EXCLUSIVE_INCLUSIVE covers the full text and
                                                    // would also cover text inserted at its end.
                                                    val boldSpan = SpannableString(callToAction)
                                                    boldSpan.setSpan(
                                                        StyleSpan(Typeface.BOLD),
                                                        0,
                                                        boldSpan.length,
                                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                                    )
                                                    text = boldSpan
                                                }
                                            }
                                        } else {
                                            bottomView?.setBackgroundColor(f.resources.getColor(R.color.colorVellezoListItemBackground))
                                            infoWrapper?.visibility = View.GONE
                                        }
                                    }
                                    // FeedWithCta hides the info area and shows the call to action
                                    // on the button instead, with its background and text color
                                    // chosen by whether it is enabled.
                                    FeedType.FeedWithCta -> {
                                        infoWrapper?.visibility = View.GONE

                                        holder.ctaButton?.apply {
                                            if (!isUseNextParticipateTime && !isUseDelayCompleteAt) {
                                                text = ad.callToAction
                                            }

                                            if (!ad.callToActionEnabled) {
                                                background = f.resources.getDrawable(R.drawable.vellezo_ofw_list_call_to_action_button_disable)
                                                setTextColor(f.resources.getColor(R.color.colorVellezoListItemCtaButtonDisableText))
                                            } else {
                                                background = f.resources.getDrawable(R.drawable.vellezo_ofw_list_call_to_action_button_enable)
                                                setTextColor(f.resources.getColor(R.color.colorVellezoListItemCtaButtonEnableText))
                                            }
                                        }
                                    }
                                    else -> Unit
                                }

                                // The countdown runs in the fragment's scope, and its handle is
                                // stored so the cancel at the start of the next bind and
                                // onViewRecycled can stop it. With no scope, job becomes null and
                                // no countdown runs.
                                if (isUseNextParticipateTime || isUseDelayCompleteAt) {
                                    holder.job = f.scope?.let {
                                        ExecutorHelper.launch(it, null, FeedCountdownStarter(holder, ad, null), 3)
                                    }
                                }

                                // Both images are bound on every bind, so a recycled row receives
                                // the new ad's thumbnail and icon.
                                holder.thumbImage?.apply {
                                    ImageBinder.loader.bind(ad.thumbImage, this)
                                }

                                holder.iconImage?.apply {
                                    ImageBinder.loader.bind(ad.iconImage, this)
                                }
                            }
                            is AdViewHolder -> holder.bind(ad)
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Cancels any running countdown when an ad row is recycled, for both ad holder classes; header
     * and footer holders carry no job.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when(holder) {
            is FeedItemViewHolder -> {
                holder.job?.cancel(null)
            }
            is AdViewHolder -> {
                holder.job?.cancel(null)
            }
        }
    }
}
