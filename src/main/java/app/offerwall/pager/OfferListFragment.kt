/*
 * Hosts the ad list screen: a ViewPager of tab pages that is linked to a tab bar, plus the retry
 * and reward-preview overlays that the presenter asks for. The presenter is created lazily by
 * whichever of onResume or onPause runs first. onResume loads ads, registers the postback receiver
 * and subscribes to throttled clicks. onPause moves the presenter's pending requests into the
 * presenter's own subscriptions and undoes the registration. The presenter's subscriptions live
 * until onDestroy, while the fragment's own subscriptions are cleared on every pause.
 */
package app.offerwall.pager

import actions.CompletionAction
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.common.RetryListener
import app.dispatch.DispatchLambda
import app.dispatch2.DispatchCallback
import app.support.PrepareHideFrameLayout
import app.support.PrepareViewTask
import app.support.RetryLayout
import broadcast.LocalBroadcaster
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.ui.DefaultPrepareView
import co.vellezo.offerwall.utils.CountAnimationTextView
import com.braroto.oss.barista.tabs.ANTabBar
import popup.ui.PopupDialogFragment
import reward.RewardProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import tasks.ParamsRunnable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class OfferListFragment : OfferListView() {

    override fun bindData(v: Any) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Tag under which the popup bottom sheet is looked up in the child fragment manager when
         * the view is destroyed.
         */
        private const val POPUP_TAG = "vellezoOfwPopupBottomSheet"
    }

    /**
     * Throttled in onResume so that only the first click in each one-second window reaches
     * ResultHandler(2).
     */
    private val clickSubject = PublishSubject.create<Long>()
    /**
     * Subscriptions that last one resumed period. clear() rather than dispose() in onPause keeps
     * the composite usable, so the next onResume can add to it again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by the first showPrepareView call, so the preview is shown at most once per fragment
     * instance.
     */
    var prepareShown = false
    /**
     * Copy of prepareShown taken when the view is created.
     */
    var restoredPrepareShown = false
    private var retryView: RetryLayout? = null
    /**
     * Declared as SdkParams, but every use in this fragment casts it to OfferListPresenter.
     */
    lateinit var presenter: SdkParams
    lateinit var pagerAdapter: PageTabsAdapter

    lateinit var tabBar: ANTabBar
    lateinit var viewPager: ViewPager
    lateinit var rootView: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.vellezo_fragment_ofw_list_pager, container, false)
        rootView = view as ViewGroup
        viewPager = rootView.findViewById(R.id.pager)
        // The adapter is kept in pagerAdapter so that presenter.updateTabs can later give it the
        // tab list.
        viewPager.adapter = PageTabsAdapter(this, requireFragmentManager()).also { pagerAdapter = it }
        viewPager.addOnPageChangeListener(PageChangeListener(this))

        tabBar = rootView.findViewById(R.id.tabBar)
        // Selecting a tab in the bar moves the pager to that tab's index.
        tabBar.addOnTabSelectedListener(TabSelectListener(this))
        tabBar.setupWithViewPager(viewPager)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's requests, including those merged in onPause, are disposed only here. The
        // isInitialized check covers a fragment that never reached onPause or onResume.
        if (::presenter.isInitialized) (presenter as OfferListPresenter).disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val fragment = childFragmentManager.findFragmentByTag(POPUP_TAG)
        if (fragment != null) {
            val popupFragment = fragment as? PopupDialogFragment
            if (popupFragment != null) {
                // Allows state loss because this can run after the state has been saved, when a
                // plain dismiss would throw.
                popupFragment.dismissAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The presenter may not exist yet if pause comes before the first resume.
        if (!::presenter.isInitialized) presenter = OfferListPresenter(OfferwallSdk.getRepository(), this, requireActivity().applicationContext)
        (presenter as OfferListPresenter).let {
            val requests = it.pendingRequests
            // Takes a snapshot before clearing, so the merge uses the current requests while the
            // map starts empty for new ones.
            val requestList = ArrayList<Any>(requests.values)
            requests.clear()
            if (requestList.size > 0) {
                // Added to the presenter's composite, not this fragment's, so the merged requests
                // keep running after the pause until onDestroy.
                it.disposables.add(@Suppress("UNCHECKED_CAST") Observable.merge(requestList as List<Observable<Any?>>).subscribe(DispatchCallback(3), DispatchCallback(4), CompletionAction(2)))
            }
            // Pairs with the registration in onResume, so the receiver is active only while the
            // screen is resumed.
            LocalBroadcaster.getInstance(it.context).unregisterReceiver(it.postbackReceiver)
        }
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        if (!::presenter.isInitialized) presenter = OfferListPresenter(OfferwallSdk.getRepository(), this, requireActivity().applicationContext)
        val listPresenter = presenter as OfferListPresenter
        val context = listPresenter.context
        // After a failed load, resuming does not reload, because hasError is cleared only by a
        // successful handleAds.
        if (!listPresenter.hasError) {
            listPresenter.loadAds()
        }
        // Receives "postback_complete" broadcasts only between resume and pause.
        LocalBroadcaster.getInstance(context).registerReceiver(listPresenter.postbackReceiver, IntentFilter("postback_complete"))

        // A new thread is started on each resume, but only when an SDK instance exists.
        OfferwallSdk.getInstance()?.let { sdk ->
            Thread(ParamsRunnable(OfferwallSdk.getParams(), context)).start()
        }

        // Example: clicks at 0.0 s, 0.4 s and 1.2 s let through the first and third, since 0.4 s
        // falls inside the first second.
        val disp = clickSubject.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(ResultHandler(2))
        disposables.add(disp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoredPrepareShown = prepareShown
    }

    fun showRetryView() {
        // Removing any earlier retry view first keeps repeated errors from stacking overlays.
        hideRetryView()
        val context = context
        if (context != null) {
            // The configured class is built by reflection, so it must be a RetryLayout with a
            // single-Context constructor or this call throws.
            retryView = OfferwallSdk.networkErrorViewClass.getDeclaredConstructor(Context::class.java).newInstance(context) as RetryLayout
            retryView?.setOnRetryListener(RetryListener(this, 3))
            // The view is added to the parent of the fragment's view, so it sits beside the pager
            // screen instead of inside it.
            val rootView = this.view
            ((rootView?.parent) as ViewGroup).addView(retryView)
        }
    }

    fun hideRetryView() {
        val view = retryView
        if (view != null) {
            (view.getParent() as ViewGroup).removeView(view)
        }
        // Reset even when no view was present, so the next showRetryView starts clean.
        retryView = null
    }

    fun showPrepareView(textValue: Int) {
        // prepareShown is set before the context check, so a call made without a context still
        // uses up the single showing.
        if (!prepareShown) {
            prepareShown = true
            val context = context
            if (context != null) {
                val prepareView = (DefaultPrepareView::class.java.getDeclaredConstructor(*arrayOf(Context::class.java)).newInstance(context) as PrepareHideFrameLayout).apply {
                    @Suppress("UNCHECKED_CAST")
                    setOnPrepareViewHide(DispatchLambda(this@OfferListFragment, 6) as () -> Unit)
                }
                // Unlike the retry view, the preview is added inside this fragment's root.
                rootView.addView(prepareView as View)
                val rewardType: RewardType? = RewardProvider.reward()
                val rewardName = rewardType?.name
                val rewardUnit = rewardType?.unit
                (prepareView as DefaultPrepareView).let {
                    val titleView = it.findViewById<TextView>(R.id.lbl_title)
                    // The title is changed only when the reward type has a name; otherwise the
                    // layout's own text stays.
                    if (rewardName != null) {
                        titleView.text = "지금 받을 수 있는 " + rewardName + "!"
                    }
                    val counter = it.findViewById<CountAnimationTextView>(R.id.lbl_counter)
                    counter.animator.duration = it.textAnimationDuration
                    // Groups thousands, so a total of 12345 is shown as "12,345".
                    counter.numberFormat = DecimalFormat("#,###")
                    // Counts from 0 up to the total over the view's textAnimationDuration, and
                    // does not restart a count already running.
                    if (!counter.animationRunning) {
                        counter.animator.setIntValues(0, textValue)
                        counter.animator.start()
                    }
                    (prepareView as? DefaultPrepareView)?.apply { Thread(PrepareViewTask(this, 1)).start() }
                    // Fades in from fully transparent over 400 ms after a 50 ms delay.
                    prepareView.setAlpha(0f)
                    prepareView.animate()
                            .setInterpolator(AccelerateInterpolator())
                            .alpha(1f).setStartDelay(50).setDuration(400)
                }
            }
        }
    }
}
