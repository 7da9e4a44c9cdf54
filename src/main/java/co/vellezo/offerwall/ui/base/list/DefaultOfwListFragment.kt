/*
 * Shows a scrolling list of ads with a header row of tag filters and a sort spinner, driven by a
 * presenter that loads, filters and is told which ads were seen. Loaded results arrive in
 * onAdsLoaded, which passes them to the inner adapter and either attaches an error view with a
 * retry action or removes it. The ad rows on screen are reported to the presenter after loading,
 * when scrolling settles and when the page becomes visible. The adapter puts one header at
 * position 0 and ad rows after it, and each row's holder fills countdown placeholders in its
 * button and refreshes them through a one-second timer. Two debounced subjects are subscribed in
 * onResume and dropped in onPause, and a lazily built id-to-view cache serves header lookups until
 * the view is destroyed.
 */
package co.vellezo.offerwall.ui.base.list

import ofwrewards.RewardTypes
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.utils.ImageLoader
import com.braroto.oss.barista.tabs.ANTagListView
import tagitems.TagItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ofwcore.OfwViewConfig
import ofwcore.TimeUtils
import ofwviews.ErrorView
import java.util.HashMap
import java.util.concurrent.TimeUnit
import ofwui.AdClickListener
import ofwui.AdsConsumer
import ofwui.OfwBaseFragment
import ofwui.OfwListPresenter
import ofwui.TickConsumer
import ofwui.TimerConsumer

open class DefaultOfwListFragment : OfwBaseFragment() {

    //region defaults

    internal lateinit var adListView: RecyclerView
    /**
     * Root of the inflated layout; the error view is attached to its backgroundView child.
     */
    internal lateinit var mainView: ViewGroup

    /**
     * Assigned outside this class; onResume and onPause check isInitialized, but the other uses
     * assume it is already set.
     */
    internal lateinit var presenter: OfwListPresenter

    /**
     * Created in onCreateView, so it stays null until a view exists.
     */
    internal var adapter: OfwListAdapter? = null

    /**
     * Both subjects reach their consumers only while resumed, and only the last value of each
     * one-second quiet period is delivered.
     */
    private val adsSubject = PublishSubject.create<Ad>()
    private val tickSubject = PublishSubject.create<Long>()
    private val disposables = CompositeDisposable()

    /**
     * Created on first lookup and cleared in onDestroyView, so views from a destroyed layout are
     * not returned later.
     */
    private var viewCache: HashMap<Int, View?>? = null

    internal open var errorView: ErrorView? = null

    //endregion

    //region listener

    override fun onAdsLoaded(ads: List<Ad>?, tags: List<Tag>?) {
        adapter?.setItems(ads, tags)
        // A null list gives null here, not true, so it goes to the else branch: no error view is
        // shown, only removed.
        if (adapter?.ads?.isEmpty() == true) {
            // Removing first keeps at most one error view attached across repeated loads.
            removeErrorView()
            context?.let {
                // The configured class is built by reflection and must have a constructor taking a
                // single Context; if it does not, this throws.
                errorView = OfwViewConfig.errorViewClass.getDeclaredConstructor(Context::class.java)
                    .newInstance(it).apply {
                     setOnRetryListener { presenter.reload() }
                    }
                // When backgroundView is absent, the error view is created but not attached.
                mainView.findViewById<ViewGroup>(R.id.backgroundView)?.addView(errorView)
            }
        } else {
            removeErrorView()
        }

        // Skips reporting while the page is hidden; setUserVisibleHint reports once it becomes
        // visible.
        if (userVisibleHint) {
            reportVisibleAds()
        }
    }

    //endregion 

    //region defaults

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vellezo_fragment_ofw_list, container, false).apply {
            mainView = this as ViewGroup
            adListView = this.findViewById(R.id.adListView)
            // Replaces the default smooth scrolling with OfwSmoothScroller's fixed speed;
            // reportVisibleAds relies on this being a LinearLayoutManager.
            adListView.layoutManager = OfwLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, this@DefaultOfwListFragment)
            adListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Posting waits for the pending layout pass, so the first and last visible
                        // positions match the settled list.
                        rv.post { reportVisibleAds() }
                    }
                }
            })
            // Each new view gets a fresh, empty adapter; items shown in an earlier view are not
            // carried over.
            adapter = OfwListAdapter()
            adListView.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        if (::presenter.isInitialized) {
            presenter.resume()
        }
        // The subscriptions are added on every resume and cleared on every pause, so there is at
        // most one of each while resumed.
        disposables.add(
            adsSubject
            .debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(AdsConsumer(this))
        )
        disposables.add(
            tickSubject
            .debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(TickConsumer(this))
        )
    }

    /**
     * Adapter positions count the header, so the header count is subtracted to index into ads. For
     * example, visible positions 0 to 3 with one header give indices -1, 0, 1 and 2; getOrNull
     * skips -1. Any Exception, for example from properties not yet initialised, is swallowed.
     */
    open fun reportVisibleAds() {
        try {
            // With no children, the first and last visible positions would be undefined, so
            // nothing is reported.
            if (adListView.childCount > 0) {
                val layoutManager = adListView.layoutManager as LinearLayoutManager
                for (index in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                    adapter?.ads?.getOrNull(index - (adapter?.getHeaderCount() ?: 0))?.let {
                        presenter.onAdVisible(it)
                    }
                }
            }
        } catch (e: Exception) {
            // failures while reporting visible ads are ignored
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * clear disposes the subscriptions but keeps the container usable, so onResume can add new
     * ones.
     */
    override fun onPause() {
        super.onPause()
        if (::presenter.isInitialized) {
            presenter.pause()
        }
        disposables.clear()
    }

    /**
     * getOrPut treats a stored null as missing, so ids not found in the view are looked up again
     * on every call rather than cached.
     */
    open fun getCachedView(id: Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    open fun getPresenter() = presenter

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports only once the fragment is resumed, because the list and the presenter may not
        // exist before then.
        if (isVisibleToUser && isResumed) {
            reportVisibleAds()
        }
    }

    internal open fun removeErrorView() {
        // Detaches the view from whatever parent it was added to, then forgets it so a later call
        // does nothing.
        errorView?.let { (it.parent as ViewGroup).removeView(it) }
        errorView = null
    }

    //endregion

    //region adapter
    open inner class OfwListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The header uses view type 0; these two constants cover the other rows.
         */
        private val TYPE_FOOTER = 1
        private val TYPE_ITEM = 2
        /**
         * Fixed at one header; onBindViewHolder's position - 1 and the header type both depend on
         * this value.
         */
        private var headerCount = 1
        var headerView: View? = null
        var ads: List<Ad>? = null
        var tags: List<Tag>? = null

        open fun getHeaderCount() : Int {
            return headerCount
        }

        open fun getFooterCount() : Int {
            // With zero footers, getItemViewType never returns TYPE_FOOTER unless a subclass
            // overrides this.
            return 0
        }

        /**
         * With 5 ads, 1 header and 0 footers, the count is 6. With no ads but some tags, only the
         * header shows so filters stay usable. With neither, the list is empty.
         */
        override fun getItemCount(): Int {
            return if ((ads?.size ?: 0) > 0) {
                (ads?.size ?: 0) + getHeaderCount() + getFooterCount()
            } else if ((tags?.isNotEmpty()) == true) {
                getHeaderCount()
            } else {
                0
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rebuilds the header's tag list from the presenter, marks the selected slug, and
            // syncs the toggle and sort spinner with the presenter's state.
            if (holder is HeaderViewHolder && view != null) {
                (getCachedView(R.id.tagListView) as ANTagListView?)?.k?.clear()

                getPresenter().getTags()?.let { tags ->
                    for (tag in tags) {
                        val item = TagItem(tag.name, tag.slug)
                        if (getPresenter().selectedTagSlug == tag.slug) {
                            (getCachedView(R.id.tagListView) as ANTagListView?)?.setSelectedItem(item)
                        }
                        (getCachedView(R.id.tagListView) as ANTagListView?)?.a(item)
                    }
                }

                (getCachedView(R.id.tagListView) as ANTagListView?)?.getToggleButton()?.isChecked = getPresenter().newOnly

                (getCachedView(R.id.btn_sort) as Spinner?)?.setSelection(getPresenter().sortType.value)
            }
            if (holder is ItemViewHolder) {
                // One header row is assumed, so list position 1 is ad 0; out-of-range positions
                // give null and leave the row blank.
                val ad = ads?.getOrNull(position - 1)
                // Holders are recycled, so the old timer is stopped and the text, image and new
                // mark are reset first. Otherwise a previous ad's content or countdown could show
                // on this row.
                holder.timerDisposable?.dispose()
                holder.timerDisposable = null
                holder.itemView.findViewById<TextView?>(R.id.lbl_title)?.text = ""
                holder.itemView.findViewById<TextView?>(R.id.lbl_subtitle)?.text = ""
                holder.itemView.findViewById<ImageView?>(R.id.thumbnail)?.setImageResource(android.R.color.transparent)
                holder.clearNewMark()
                if (ad != null) {
                    holder.ad = ad

                    holder.itemView.setOnClickListener(AdClickListener(ad, holder))

                    holder.itemView.findViewById<TextView?>(R.id.lbl_title)?.let {
                        // Titles and subtitles are treated as HTML.
                        it.text = Html.fromHtml(ad.title)
                        if (ad.isNew) {
                            holder.itemView.findViewById<ImageView>(R.id.iv_mark_new).visibility = View.VISIBLE
                        } else {
                            holder.clearNewMark()
                        }
                    }

                    ad.subtitle?.let {
                        holder.itemView.findViewById<TextView?>(R.id.lbl_subtitle)?.text = Html.fromHtml(it)
                    }

                    val unit = RewardTypes.fromId(ad.rewardTypeId)?.name

                    holder.itemView.findViewById<Button?>(R.id.btn_call_to_action)?.let {
                        it.text = ad.callToAction
                        it.setBackgroundResource(if (ad.callToActionEnabled) R.drawable.default_base_button_enable else R.drawable.default_base_button_disable)
                        // Button text colour follows the same enabled flag as the background.
                        it.setTextColor(resources.getColor(if (ad.callToActionEnabled) R.color.colorVellezoButtonEnableText else R.color.colorVellezoButtonDisableText))
                        it.typeface = Typeface.DEFAULT_BOLD
                        // && binds tighter than ||, so a countdown starts when either timestamp is
                        // set and its own placeholder is present. Both checks assume callToAction
                        // is non-null.
                        if (ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}") || ad.delayCompleteAt != 0L && ad.callToAction!!.contains("{DELAY_COMPLETE_TIME}")) {
                            // Regular weight here, because updateCallToAction applies its own bold
                            // and size spans.
                            it.typeface = Typeface.DEFAULT

                            // Fills in the placeholder at once, before the first timer tick.
                            holder.updateCallToAction(ad)

                            if (holder.timerDisposable?.isDisposed == false) {
                                holder.timerDisposable?.dispose()
                            }
                            holder.ad?.let {
                                // Emits once after one second on the main thread, handing the ad
                                // and holder to TimerConsumer; rebinding disposes this handle
                                // first.
                                holder.timerDisposable = Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.computation())
                                .subscribe(TimerConsumer(it, holder))
                            }
                        }
                    }

                    holder.itemView.findViewById<ImageView?>(R.id.thumbnail)?.let {
                        // Throws if the fragment has no context at bind time.
                        ImageLoader.load(context!!, ad.thumbImage, it)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 0 is the header. It is inflated with its tag list filled, tag choice wired to
            // the presenter, and the sort spinner set up before the holder is made.
            return if (viewType == 0) {
                layoutInflater.inflate(R.layout.vellezo_ofw_listview_header, parent, false).apply {
                    this.findViewById<ANTagListView>(R.id.tagListView)?.k?.clear()

                    getPresenter().getTags()?.let { tags ->
                        for (tag in tags) {
                            val item = TagItem(tag.name, tag.slug)
                            if (getPresenter().selectedTagSlug == tag.slug) {
                                this.findViewById<ANTagListView>(R.id.tagListView)?.setSelectedItem(item)
                            }
                            this.findViewById<ANTagListView>(R.id.tagListView)?.a(item)
                        }
                    }

                    // Selecting a tag through callback b sets the presenter's slug and reloads;
                    // the other two callbacks do nothing.
                    this.findViewById<ANTagListView>(R.id.tagListView)?.p = object : ANTagListView.a {
                        override fun b(tagItem: TagItem) {
                            getPresenter().selectTag(tagItem.slug)
                            getPresenter().reload()
                        }

                        override fun a(tagItem: TagItem) {

                        }

                        override fun c(tagItem: TagItem) {

                        }
                    }
                    // Entries follow SortType declaration order. Selection uses sortType.value,
                    // and a choice maps back through fromValue(position), so each value must equal
                    // its entry position.
                    val sorts = Ad.SortType.values().map { sort -> sort.parsedName }
                    val adapter = ArrayAdapter(this.context, R.layout.vellezo_spinner, sorts).apply {
                        setDropDownViewResource(R.layout.adsion_spinner_dropdown_item)
                    }
                    this.findViewById<Spinner>(R.id.btn_sort)?.adapter = adapter
                    this.findViewById<Spinner>(R.id.btn_sort)?.setSelection(getPresenter().sortType.value)
                    this.findViewById<Spinner>(R.id.btn_sort)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // Any selection, including re-selecting the current one, reloads the
                            // ads.
                            getPresenter().sortType = Ad.SortType.fromValue(position)
                            getPresenter().reload()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }
                    this.findViewById<ANTagListView>(R.id.tagListView)?.k?.clear()

                    getPresenter().getTags()?.let { tags ->
                        for (tag in tags) {
                            val item = TagItem(tag.name, tag.slug)
                            if (getPresenter().selectedTagSlug == tag.slug) {
                                this.findViewById<ANTagListView>(R.id.tagListView)?.setSelectedItem(item)
                            }
                            this.findViewById<ANTagListView>(R.id.tagListView)?.a(item)
                        }
                    }

                    this.findViewById<Spinner>(R.id.btn_sort)?.setSelection(getPresenter().sortType.value)


                    // Keeps a reference to the most recently created header view.
                    this@OfwListAdapter.headerView = this
                }.run {
                    HeaderViewHolder(this)
                }
            } else if (viewType == TYPE_FOOTER) {
                LayoutInflater.from(parent.context).inflate(R.layout.offerwall_listview_footer, parent, false).run {
                    FooterViewHolder(this)
                }
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.offerwall_list_item, parent, false).run {
                    ItemViewHolder(this)
                }
            }
        }

        open fun setItems(ads: List<Ad>?, tags: List<Tag>?) {
            this.ads = ads
            this.tags = tags

            // The whole list is redrawn, because no per-item diff is computed.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // With itemCount 6, one header and no footer, position 0 is the header and positions 1
            // to 5 are ad rows.
            return if (position < getHeaderCount()) {
                0
            } else if (position >= itemCount - getFooterCount()) {
                TYPE_FOOTER
            } else {
                TYPE_ITEM
            }
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Handle to the pending countdown tick; it is disposed on rebind so a recycled row never
         * updates with another ad's timer.
         */
        var timerDisposable: Disposable? = null
        var ad: Ad? = null

        fun clearNewMark() {
            itemView.findViewById<ImageView>(R.id.iv_mark_new).visibility = View.GONE
        }

        /**
         * Each placeholder becomes the time left until its timestamp, as HH:MM:SS clamped at zero.
         * For example, 3,725,000 ms ahead gives diff 3725 s, which is 01:02:05. Hours do not wrap,
         * so 100 hours shows as 100:00:00.
         */
        fun updateCallToAction(ad: Ad) {
            itemView.findViewById<Button>(R.id.btn_call_to_action)?.let {
                var text = ad.callToAction!!
                var value: String? = null

                if (ad.nextParticipateAt != 0L && text.contains("{NEXT_PARTICIPATE_TIME}")) {
                    val now = TimeUtils.currentTimeMillis()

                    // The remaining time is in whole seconds; the millisecond remainder is dropped
                    // by integer division.
                    var diff = (ad.nextParticipateAt - now) / 1000
                    if (diff < 0L) diff = 0L

                    val hour = diff / (60 * 60)
                    val min = (diff % (60 * 60)) / 60
                    val sec = diff % 60

                    value = String.format("%02d:%02d:%02d", hour, min, sec)
                    text = text.replace("{NEXT_PARTICIPATE_TIME}", value)
                }

                if (ad.delayCompleteAt != 0L && text.contains("{DELAY_COMPLETE_TIME}")) {
                    val now = TimeUtils.currentTimeMillis()

                    var diff = (ad.delayCompleteAt - now) / 1000
                    if (diff < 0L) diff = 0L

                    val hour = diff / (60 * 60)
                    val min = (diff % (60 * 60)) / 60
                    val sec = diff % 60

                    value = String.format("%02d:%02d:%02d", hour, min, sec)
                    text = text.replace("{DELAY_COMPLETE_TIME}", value)
                }

                // value holds the last countdown inserted. Text before its first occurrence is
                // 14sp bold, the countdown itself is 12sp regular, and any text after it keeps the
                // button's default style.
                if (value != null) {
                    val spannable = SpannableString(text)
                    val bold = StyleSpan(Typeface.BOLD)
                    val normal = StyleSpan(Typeface.NORMAL)

                    spannable.setSpan(AbsoluteSizeSpan(14, true), 0, spannable.indexOf(value), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(bold, 0, spannable.indexOf(value), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(AbsoluteSizeSpan(12, true), spannable.indexOf(value), spannable.indexOf(value) + value.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(normal, spannable.indexOf(value), spannable.indexOf(value) + value.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    it.text = spannable
                }
            }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    /**
     * The footer's description text is fixed here, not taken from resources.
     */
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<TextView>(R.id.tv_description).text = "이용문의"
        }
    }

    // endregion
}
