/*
 * Feeds the offerwall RecyclerView with one header row, one row per ad and optional footer rows,
 * and keeps each row in step with the presenter. The header carries the tag tabs and the sort
 * spinner. Their listeners write the chosen slug or sort type to the presenter and reload ads, and
 * binding re-syncs both widgets from the presenter. Ad rows get a title, a subtitle and a styled
 * button. When the call-to-action holds a time placeholder, the row also gets a per-second
 * countdown subscription owned by its holder. The ads and pendingItems fields, set from outside,
 * decide the row count.
 */
package app.dispatch2

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.offerwall.action.TaggedActionLambda
import app.offerwall.reward.RewardProvider
import co.vellezo.offerwall.OfferwallSdk
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("WrongConstant")
open class OfferwallAdapter(
    val fragment: OfferwallFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ads shown after the header; null and empty both count as no ads.
     */
    var ads: ArrayList<Ad>? = null
    /**
     * Only its size is read: a non-empty list with no ads still shows the header on its own.
     */
    var pendingItems: List<*>? = null
    var headerView: View? = null
    /**
     * The header uses view type 0, which is neither of these constants.
     */
    val VIEW_TYPE_FOOTER: Int = 1
    val VIEW_TYPE_AD: Int = 2
    val defaultHeaderCount: Int = 1
    /**
     * Zero here, so no footer rows appear unless a subclass overrides it.
     */
    open val footerCount: Int
        get() = 0
    open val headerCount: Int
        get() = this.defaultHeaderCount

    final override fun getItemCount(): Int {
        val ads = this.ads
        val size: Int = if (ads != null) {
            ads.size
        } else {
            0
        }
        // Example with the defaults: 5 ads give 1 + 5 + 0 = 6 rows, and no ads with pending items
        // give 1. Otherwise the count is 0, which hides the header as well.
        if (size > 0) {
            return this.headerCount + size + this.footerCount
        }
        val pendingItems = this.pendingItems
        if (pendingItems != null && pendingItems.size > 0) {
            return this.headerCount
        }
        return 0

    }

    final override fun getItemViewType(position: Int): Int {
        return when {
            // Header positions map to view type 0, which onCreateViewHolder treats as the header.
            position < this.headerCount -> {
                0
            }

            // With footerCount 0, this bound equals the item count, so no valid position is a
            // footer. With 5 ads, position 0 is the header and 1 to 5 are ads.
            position >= this.getItemCount() - this.footerCount -> {
                this.VIEW_TYPE_FOOTER
            }

            else -> {
                this.VIEW_TYPE_AD
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A header row is re-synced from the presenter only while the owning fragment still has a
        // view.
        val tagSortViewHolder = holder as? TagSortViewHolder
        if (tagSortViewHolder != null) {
            val tagListView: ANTagListView? = tagSortViewHolder.tagListView
            val owner = tagSortViewHolder.owner
            if (owner.view != null) {
                // Tabs are cleared first so a rebind does not append duplicates; the tab whose
                // slug equals the presenter's is marked selected.
                tagListView?.removeAllTabBarItems()

                val tagList = (owner.getPresenter() as AdListPresenter).tagList
                if (tagList != null) {
                    for (tag in tagList) {
                        val tagItem = ANTagItem(tag.name, tag.slug)
                        if ((owner.getPresenter() as AdListPresenter).tagSlug == tag.slug && tagListView != null) {
                            tagListView.setSelectedItem(tagItem)
                        }
                        if (tagListView != null) {
                            tagListView.addTabBarItem(tagItem)
                        }
                    }
                }
                // The tag list's toggle is reset to unchecked on every header bind.
                val toggleButton: ToggleButton? = tagListView?.toggleButton
                if (toggleButton != null) {
                    owner.getPresenter()
                    toggleButton.isChecked = false
                }
                // The spinner position is the sort type's value, the same mapping
                // SortSelectedListener uses in reverse.
                tagSortViewHolder.sortSpinner?.setSelection((owner.getPresenter() as AdListPresenter).sortType.value)
            }
        }

        val adViewHolder = holder as? AdViewHolder
        if (adViewHolder != null) {
            val newMarkView = adViewHolder.newMarkView

            // the first position is taken by the header
            val ad: Ad? = this.ads?.getOrNull(position - 1)

            val subtitleTextView = adViewHolder.subtitleView
            val titleTextView = adViewHolder.titleView
            // The previous ad's tick subscription is dropped first, so a recycled holder never
            // updates its button for an ad it no longer shows.
            adViewHolder.disposable?.dispose()
            adViewHolder.disposable = null

            // Every field is cleared first; if the position has no ad, the row stays blank.
            titleTextView?.text = ""
            subtitleTextView?.text = ""
            adViewHolder.iconView?.setImageResource(android.R.color.transparent)
            newMarkView?.visibility = View.GONE

            if (ad != null) {
                val fragment = adViewHolder.fragment
                adViewHolder.ad = ad
                // The listener is replaced on each bind so a click refers to the ad now shown.
                adViewHolder.itemView.setOnClickListener(ClickHandler(0, fragment, ad))

                if (titleTextView != null) {
                    // Title and subtitle are parsed as HTML; a null subtitle leaves the cleared
                    // text in place.
                    titleTextView.text = Html.fromHtml(ad.title)
                    if (ad.isNew) {
                        newMarkView?.visibility = View.VISIBLE
                    } else {
                        newMarkView?.visibility = View.GONE
                    }
                }

                val subtitle = ad.subtitle
                if (subtitle != null && subtitleTextView != null) {
                    subtitleTextView.text = Html.fromHtml(subtitle)
                }

                val rewardType = RewardProvider.findRewardType(ad.rewardTypeId)
                rewardType?.name

                val button: Button? = adViewHolder.ctaButton
                if (button != null) {
                    // The raw text is set first; any placeholder stays visible until
                    // applyCountdown replaces it.
                    button.text = ad.callToAction

                    // Disabled and enabled ads differ only in button background and text color.
                    if (!ad.callToActionEnabled) {
                        button.setBackgroundResource(R.drawable.vellezo_ofw_default_base_button_disable)
                        button.setTextColor(fragment.resources.getColor(R.color.colorVellezoButtonDisableText))
                    } else {
                        button.setBackgroundResource(R.drawable.vellezo_ofw_default_base_button_enable)
                        button.setTextColor(fragment.resources.getColor(R.color.colorVellezoButtonEnableText))
                    }

                    // Style 1 is Typeface.BOLD, which stays on buttons without a countdown.
                    button.setTypeface(button.typeface, 1)

                    // only ads whose call-to-action shows a remaining time get a countdown
                    val showsNextParticipateTime =
                        ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")
                    // With no usable placeholder, the return ends the bind, leaving bold plain
                    // text and no subscription. callToAction must be non-null whenever either
                    // timestamp is non-zero, or the !! throws.
                    if (!showsNextParticipateTime) {
                        if (ad.delayCompleteAt == 0L) return
                        if (!ad.callToAction!!.contains("{DELAY_COMPLETE_TIME}")) return
                    }

                    // Countdown buttons switch to style 0, Typeface.NORMAL, because the spans in
                    // applyCountdown bold only the text before the time.
                    button.setTypeface(Typeface.create(button.typeface, 0), 0)
                    // The time is filled in right away, so the button does not first show the raw
                    // placeholder.
                    adViewHolder.applyCountdown(ad)
                    val currentDisposable = adViewHolder.disposable
                    if (currentDisposable != null && !currentDisposable.isDisposed) {
                        currentDisposable.dispose()
                    }

                    // ad was stored on the holder above, so this check always passes here.
                    val boundAd = adViewHolder.ad
                    if (boundAd != null) {
                        // refreshes the countdown every second
                        val ticks = ps.l_2.interval(1L, TimeUnit.SECONDS).observeOn(qs.b_2.a())
                            .subscribeOn(lt.f_2.a)
                        val tick = TaggedActionLambda(3, adViewHolder, boundAd)
                        // Stored on the holder so that the next bind of this holder disposes it.
                        adViewHolder.disposable = ticks.subscribe(CallbackDispatcher(tick, 3))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 builds the header: tag tabs from the presenter, a tag listener, and a sort
        // spinner.
        if (viewType == 0) {
            val inflatedLayout = fragment.layoutInflater.inflate(
                R.layout.vellezo_ofw_listview_header,
                parent,
                false)
            val tagListView: ANTagListView? = inflatedLayout.findViewById(R.id.tagListView)
            val spinner: Spinner? = inflatedLayout.findViewById(R.id.btn_sort)

            if (tagListView != null) {
                tagListView.removeAllTabBarItems()
            }

            // The tab whose slug equals the presenter's tagSlug is marked selected as it is added.
            val tagList = (this.fragment.getPresenter() as AdListPresenter).tagList
            if (tagList != null) {
                for (tag in tagList) {
                    val tagItem = ANTagItem(tag.name, tag.slug)
                    if ((this.fragment.getPresenter() as AdListPresenter).tagSlug == tag.slug && tagListView != null) {
                        tagListView.setSelectedItem(tagItem)
                    }
                    if (tagListView != null) {
                        tagListView.addTabBarItem(tagItem)
                    }
                }
            }
            if (tagListView != null) {
                // A tab selection writes the slug to the presenter and reloads the ads.
                tagListView.addOnTagSelectedListener(TagSelectedListener(this.fragment))
            }

            // Spinner entries follow SortType declaration order, so a position is taken as that
            // sort type's value, here and in SortSelectedListener.
            val sortTypes = Ad.SortType.values()
            val sortTypeStrings = ArrayList<String>(sortTypes.size)
            for (sortType in sortTypes) {
                sortTypeStrings.add(sortType.parsedName)
            }

            val adapter = ArrayAdapter(
                inflatedLayout.context,
                R.layout.vellezo_spinner,
                sortTypeStrings
            )
            // The closed spinner and its dropdown rows use different layouts.
            adapter.setDropDownViewResource(R.layout.adsion_spinner_dropdown_item)
            spinner?.setAdapter(adapter)

            spinner?.setSelection((fragment.getPresenter() as AdListPresenter).sortType.value)
            spinner?.setOnItemSelectedListener(SortSelectedListener(fragment))

            // the tags are filled in once more after the listeners are attached
            if (tagListView != null) {
                tagListView.removeAllTabBarItems()
            }

            val tagList2 = (this.fragment.getPresenter() as AdListPresenter).tagList
            if (tagList2 != null) {
                for (tag in tagList2) {
                    val tagItem2 = ANTagItem(tag.name, tag.slug)
                    if (((this.fragment.getPresenter() as AdListPresenter).tagSlug == tag.slug) && tagListView != null) {
                        tagListView.setSelectedItem(tagItem2)
                    }
                    if (tagListView != null) {
                        tagListView.addTabBarItem(tagItem2)
                    }
                }
            }

            spinner?.setSelection((fragment.getPresenter() as AdListPresenter).sortType.value)
            // Kept in headerView; the holder is built from this same view.
            this.headerView = inflatedLayout
            return TagSortViewHolder(fragment, headerView!!)
        }

        if (viewType == VIEW_TYPE_FOOTER) {
            // Footer rows show the SDK's footer description text.
            val inflatedLayout = LayoutInflater.from(parent.context).inflate(R.layout.offerwall_listview_footer, parent, false)!!
            val footerViewHolder = FooterViewHolder(inflatedLayout)
            // The cast below throws if tv_description is not a TextView.
            val descriptionView: View = inflatedLayout.findViewById(R.id.tv_description)
            (descriptionView as TextView).text = OfferwallSdk.footerDescription
            return footerViewHolder
        }

        val inflatedLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.offerwall_list_item, parent, false)!!
        // Any other view type, including VIEW_TYPE_AD, gets an ad row.
        return AdViewHolder(fragment, inflatedLayout)
    }

}
