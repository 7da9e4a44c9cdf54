/*
 * Shows one offer's detail screen and drives its participation flow. The presenter set through
 * setPresenter calls showAd, which fills the views bound in onViewCreated, builds the notice
 * bullet list and styles the call-to-action button. When the button text holds a time placeholder,
 * showAd also starts a once-per-second countdown. Taps reach participateSubject and timeSubject
 * through DetailClickListener; onResume subscribes both with a one-second throttle, and onPause
 * disposes every subscription and unregisters the postback receiver. A pending delayed-completion
 * record on the presenter is saved and restored with the instance state and checked on each
 * resume, and setPresenter must run before onResume and onViewCreated before showAd, since their
 * targets are lateinit.
 */
package app.detail

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import callback.PresenterAction
import app.offerwall.routing.DeepLinkRouter
import pq.CallbackDispatcher
import handler.NetworkRequestConfig
import task.ClientRunnable
import util.ImageBinder
import reward.RewardProvider
import app.support.AlertDialogBuilder
import app.support.RetryLayout
import broadcast.LocalBroadcaster

import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

open class DetailFragment : InAppConfig() {
    var callToActionButton: Button? = null
    lateinit var detailImage: ImageView
    var infoText: TextView? = null
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var infoSubTitle: TextView
    lateinit var eventImage: ImageView
    lateinit var offerwallView: View
    lateinit var rootView: ViewGroup
    var ad: Ad? = null
    val layoutResId: Int = R.layout.vellezo_ofw_fragment_detail
    lateinit var presenter: DetailPresenter
    var retryView: RetryLayout? = null
    /**
     * Fed by DetailClickListener and subscribed only between onResume and onPause; a
     * PublishSubject keeps no history, so emissions outside that window are dropped, and the same
     * holds for timeSubject.
     */
    val participateSubject: PublishSubject<String> = PublishSubject.create()
    val timeSubject: PublishSubject<Long> = PublishSubject.create()
    /**
     * Holds the click and countdown subscriptions; clear() in onPause disposes them all but leaves
     * the container usable for the next onResume.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The current countdown timer, tracked apart so styleCallToAction can remove it before
     * starting another and timers do not pile up across repeated showAd calls.
     */
    private var countdownDisposable: Disposable? = null

    final override fun setPresenter(p: BrandAdapter) {
        // The cast throws ClassCastException unless the adapter is a DetailPresenter, and every
        // lifecycle method below repeats that cast.
        presenter = p as DetailPresenter
    }

    final override fun onError(errorResponse: VellezoError) {
            showDialog(errorResponse.message)
    }

    override fun showAd(ad: Ad) {
            // The offer view is revealed even when viewItemsInfo turns out null and nothing else
            // gets filled.
            offerwallView.visibility = View.VISIBLE

        // Kept for showParticipationStatus and the countdown subscription, which read this field
        // rather than a parameter.
        this.ad = ad
        val viewItemsInfo = ad.viewItemsInfo
        if (viewItemsInfo == null) {
            return
        }

        // Images load only for a non-blank URL while the fragment is attached to a context.
        viewItemsInfo.image?.takeIf { it.isNotBlank() }?.let {
            if (context != null) {
                ImageBinder.loadImage(viewItemsInfo.image, detailImage)
            }
        }

        // Newlines become <br/> because HTML rendering collapses line breaks; a null or empty
        // value sets an empty string, and the subtitle and info text follow the same rule.
        titleText.text = viewItemsInfo.title?.takeIf { it.isNotEmpty() }?.let {
            Html.fromHtml(it.replace("\n", "<br/>"))
        } ?: ""

        subtitleText.text = viewItemsInfo.subtitle?.takeIf { it.isNotEmpty() }?.let {
            Html.fromHtml(it.replace("\n", "<br/>"))
        } ?: ""

        infoText?.text = viewItemsInfo.eventNotice?.takeIf { it.isNotEmpty() }?.let {
            Html.fromHtml(it.replace("\n", "<br/>"))
        } ?: ""

        // With a non-blank notice detail the sub_title view stays hidden and the notice is drawn
        // instead as rows in bulletList.
        viewItemsInfo.noticeDetail?.takeIf { it.isNotBlank() }?.let {
            infoSubTitle.visibility = View.GONE
            infoSubTitle.text = ""
            // bulletList is emptied first, so calling showAd again replaces its rows instead of
            // appending to them.
            viewItemsInfo.noticeDetail?.let { info ->
                getContentView().findViewById<LinearLayout>(R.id.bulletList)
                    .removeAllViews()
                // Each bullet item of the notice starts with a middle dot
                val parts = info.split("・ ","・")
                val goodSpans: ArrayList<Int> = ArrayList()
                var currentIndex: Int = 0
                // Example: the dot-plus-space delimiter is tried before the bare dot at each
                // position, so "・ A\n・B" splits into "", "A\n" and "B"; the empty leading piece is
                // skipped and rows A and B are added.
                for (part: String in parts) {
                    if (part.isEmpty()) continue
                    goodSpans.add(currentIndex)
                    currentIndex += part.length
                    goodSpans.add(currentIndex - 1)
                    part.replace("\n","")

                    // Newlines inside an item are removed before it is shown in the row's
                    // lbl_title.
                    val text: String = part.replace("\n","")
                    val mView = (View.inflate(requireContext(), R.layout.vellezo_ofw_bullet_list, null) as LinearLayout)
                        .apply {
                            findViewById<TextView>(R.id.lbl_title).text = text
                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                            // Rows are spaced by a bottom margin taken from a dimension resource;
                            // the other margins are zero.
                            params.setMargins(0,0,0, this@DetailFragment.resources.getDimension(R.dimen.vellezo_ofw_bullet_list_bottom_margin).toInt())
                            layoutParams = params
                        }
                    getContentView().findViewById<LinearLayout>(R.id.bulletList).addView(mView)
                }
            }
        } ?: run {
            // A null or blank notice detail gets the same hidden, empty sub_title.
            infoSubTitle.visibility = View.GONE
            infoSubTitle.text = ""
        }

        // eventImage is made visible only when there is an image to load; otherwise its visibility
        // stays as the layout set it.
        viewItemsInfo.eventNoticeImage?.takeIf { it.isNotBlank() }?.let {
            if (context != null) {
                eventImage.visibility = View.VISIBLE
                ImageBinder.loadImage(viewItemsInfo.eventNoticeImage, eventImage)
            }
        }

        // A missing titleBar leaves the action bar title as it was.
        viewItemsInfo.titleBar?.let {
            setActionBarTitle(it)
        }
        styleCallToAction(ad, viewItemsInfo)


        // The help button may be absent from the layout; when present it is shown and its taps go
        // to timeSubject as ACTION_TICK.
        getContentView().findViewById<Button>(R.id.btn_detail_help)?.run {
            visibility = View.VISIBLE
            setOnClickListener(DetailClickListener(this@DetailFragment, DetailClickListener.ACTION_TICK))
        }
    }

    override fun showParticipationStatus(type: ParticipationStatus) {
        // Falls back to the generic reward word when there is no ad or RewardProvider knows no
        // type for its reward id.
        val rewardName = ad?.let {
            RewardProvider.getRewardType(it.rewardTypeId)?.name
        } ?: "리워드"
        // Only the four listed statuses produce a message; any other status maps to an empty
        // string, and no dialog is shown.
        val status = when (type) {
            ParticipationStatus.ALREADY_INSTALLED -> "앱이 이미 설치되어 있습니다."
            ParticipationStatus.ALREADY_DONE -> "이미 참여한 이벤트입니다."
            // This is the only message that embeds rewardName.
            ParticipationStatus.EXCEED_TIME_CAP -> "준비된 수량이 모두 소진되었습니다.\n$rewardName 준비가 완료되면\n다시 참여 하실 수 있습니다."
            ParticipationStatus.NOT_FOUND_PLAYSTORE -> "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            else -> ""
        }

        if (status.isNotEmpty()) {
            showDialog(status)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutResId, container, false)
        setHasOptionsMenu(true)
        rootView = view as ViewGroup
        rootView.viewTreeObserver.addOnGlobalLayoutListener(androidx.compose.ui.platform.RootLayoutListener(3, view))
        return view
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    final override fun onPause() {
        super.onPause()
        // The receiver registered in onResume is removed here, so registration stays paired with
        // the resumed state.
        val detailPresenter = requirePresenter() as DetailPresenter
        LocalBroadcaster.getInstance(detailPresenter.context).unregisterReceiver(detailPresenter.postbackReceiver)
        // Disposes the throttled click subscriptions and any running countdown timer.
        disposables.clear()
    }

    final override fun onResume() {
        super.onResume()
        val detailPresenter = requirePresenter() as DetailPresenter
        val presenterContext = detailPresenter.context
        // No load starts while one is in flight or while a delayed-completion record is pending,
        // since that case is handled below.
        if (!detailPresenter.isLoading) {
            val reason: String
            // The first resume uses the presenter's initialReason, or ad_list when none is set;
            // every later resume reports refresh.
            if (!detailPresenter.isStarted) {
                detailPresenter.isStarted = true
                reason = detailPresenter.initialReason ?: "ad_list"
            } else {
                reason = "refresh"
            }
            if (detailPresenter.delayCpcData == null) {
                detailPresenter.load(reason)
            }
        }
        // Registered for the postback_complete action on every resume and removed again in
        // onPause.
        LocalBroadcaster.getInstance(presenterContext).registerReceiver(detailPresenter.postbackReceiver, IntentFilter("postback_complete"))
        if (OfferwallSdk.getParams() != null) {
            val client = OfferwallSdk.getClient()
            // ClientRunnable runs on a new thread, off the main thread, and only when the SDK has
            // params.
            Thread(ClientRunnable(client, presenterContext)).start()
        }
        val delayCpcData = detailPresenter.delayCpcData
        if (delayCpcData != null) {
            // The record is cleared before it is used, so the completion check runs once even if
            // the fragment resumes again.
            detailPresenter.delayCpcData = null
            val currentTimeMillis = System.currentTimeMillis()
            // Elapsed milliseconds become whole seconds and are compared with delayCompletedTime;
            // e.g. participating 120000 ms ago gives 120, which completes when delayCompletedTime
            // is 60 but reloads with refresh when it is 180.
            if ((currentTimeMillis - delayCpcData.participateTime) / 1000 >= delayCpcData.delayCompletedTime) {
                OfferwallSdk.completeDelayCpc(delayCpcData.clickKey, PresenterAction(detailPresenter, 25))
            } else {
                detailPresenter.load("refresh")
            }
        }

        val unit = TimeUnit.SECONDS
        val scheduler = AndroidSchedulers.mainThread()

        // throttleFirst passes the first tap and drops further ones for one second, so a double
        // tap participates once.
        disposables.add(participateSubject
            .throttleFirst(1L, unit, scheduler)
            .subscribe(CallbackDispatcher(NetworkRequestConfig(this, 3), 23)))

        // Help-button ticks are throttled the same way before reaching TickCallback.
        disposables.add(timeSubject
            .throttleFirst(1L, unit, AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(TickCallback(), 24)))
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the pending delayed-completion record, possibly null, so it survives
        // recreation; onViewStateRestored reads it back under the same key.
        outState.putParcelable("delayCpcData", (requirePresenter() as DetailPresenter).delayCpcData)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callToActionButton = view.findViewById(R.id.btn_call_to_action)
        detailImage = view.findViewById(R.id.image_detail)
        infoText = view.findViewById(R.id.info)
        titleText = view.findViewById(R.id.title)
        subtitleText = view.findViewById(R.id.subtitle)
        infoSubTitle = view.findViewById(R.id.sub_title)
        eventImage = view.findViewById(R.id.view_event_image)
        offerwallView = view.findViewById(R.id.view_offerwall)
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only a recreated fragment has saved state; a fresh one leaves the presenter's record
        // untouched.
        savedInstanceState?.let {
            (requirePresenter() as DetailPresenter).delayCpcData =
                it.getParcelable("delayCpcData", AODelayCpcData::class.java)
        }
    }

    /**
     * Returns the lateinit presenter, so calling it before setPresenter throws
     * UninitializedPropertyAccessException.
     */
    fun requirePresenter(): BrandAdapter {
        return presenter
    }

    fun setActionBarTitle(title: String) {
        var activity: OfwDetailActivity? = null
        // A host that is not OfwDetailActivity, or no host at all, makes the cast throw and the
        // title is left alone.
        try {
            activity = (getActivity() as OfwDetailActivity)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }
        try {
            // Each step is null-safe, so a missing action bar, custom view or lbl_title just skips
            // the update.
            val actionBar = activity?.supportActionBar
            val ab_item: View? = actionBar?.customView
            val text_title: TextView? = ab_item?.findViewById(R.id.lbl_title)
            text_title?.text = title
        } catch (e: Exception) {
        }
    }

    /**
     * Open so subclasses can restyle the button; with no button it returns at once, leaving text,
     * timer and click listener untouched.
     */
    open fun styleCallToAction(ad: Ad, viewItemsInfo: ViewItemsInfo) {
        val ctaButton = callToActionButton ?: return

        ctaButton.text = viewItemsInfo.callToAction
        ctaButton.setAllCaps(false)

        // The flag only picks background and text colour; the button's own enabled state is not
        // changed here.
        if (viewItemsInfo.callToActionEnabled) {
            ctaButton.setBackgroundResource(R.drawable.vellezo_ofw_default_base_button_enable)
            ctaButton.setTextColor(ctaButton.resources.getColor(R.color.colorVellezoButtonEnableText))
        } else {
            ctaButton.setBackgroundResource(R.drawable.vellezo_ofw_default_base_button_disable)
            ctaButton.setTextColor(ctaButton.resources.getColor(R.color.colorVellezoButtonDisableText))
        }

        // Bold is the default; a countdown switches back to normal below so the spans in
        // applyCountdownText decide the weight.
        ctaButton.setTypeface(ctaButton.typeface, Typeface.BOLD)

        // A placeholder counts only when its timestamp is non-zero; the !! reads throw if
        // viewItemsInfo or callToAction is null.
        var isNextParticipateAtExist = ad.nextParticipateAt != 0L && ad.viewItemsInfo!!.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")
        val isDelayCompleteAtExist = ad.delayCompleteAt != 0L && ad.viewItemsInfo!!.callToAction!!.contains("{DELAY_COMPLETE_TIME}")

        // Removing the earlier timer from the container also disposes it, before deciding whether
        // a new one is needed.
        countdownDisposable?.let { disposables.remove(it) }
        countdownDisposable = null
        if (isNextParticipateAtExist || isDelayCompleteAtExist) {
            ctaButton.setTypeface(Typeface.create(ctaButton.typeface, Typeface.NORMAL), Typeface.NORMAL)
            // The text is set once right away because interval first emits only after one second.
            applyCountdownText(ad)
            this.ad?.let {

                // The timer runs on the computation scheduler and delivers each tick on the main
                // thread, where the button text may be changed.
                val ticks: Observable<Long> =
                    Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                val disposable = ticks.subscribe(
                    CallbackDispatcher(
                        a0.SwitchedFunction1(27, this, it), 25
                    )
                )
                countdownDisposable = disposable
                disposables.add(disposable)
            }
        }

        // Set on every call, replacing any earlier listener; taps feed participateSubject.
        ctaButton.setOnClickListener(DetailClickListener(this, DetailClickListener.ACTION_PARTICIPATE))
    }

    /**
     * Rewrites the button text with the remaining time put into each placeholder; with no active
     * placeholder the text set by styleCallToAction stays.
     */
    fun applyCountdownText(ad: Ad) {
        callToActionButton?.let { button ->
            var isCountDownText = false
            val viewItemsInfo = ad.viewItemsInfo!!
            var modifyText = viewItemsInfo.callToAction!!
            var timeText: String? = null

            if (ad.nextParticipateAt != 0L && modifyText.contains("{NEXT_PARTICIPATE_TIME}")) {
                isCountDownText = true
                // Remaining seconds measured against server time, clamped to zero once the moment
                // has passed.
                var duration = (ad.nextParticipateAt - DeepLinkRouter.getServerTimeMillis()) / 1000
                if (duration < 0) duration = 0

                // Example: 90061 s is at least a day, giving 1 day and (90061 % 86400) / 3600 = 1
                // hour; 3725 s gives 01:02:05 from 1 hour, 125 / 60 = 2 minutes and 5 seconds.
                timeText = if (duration >= 86400) { // 86400sec = 24h
                    val ds = duration / 86400
                    val hs = (duration % 86400) / 3600
                    String.format("%d일 %02d시간 남음", ds, hs) }
                else {
                    val hs = duration / 3600
                    val ms = (duration % 3600) / 60
                    val ss = duration % 60
                    String.format("%02d:%02d:%02d", hs, ms, ss)
                }
                modifyText = modifyText.replace("{NEXT_PARTICIPATE_TIME}", timeText)

            }
            // Same formatting for the delay placeholder; when both are present, timeText ends up
            // holding this value, and only it is styled below.
            if (ad.delayCompleteAt != 0L && modifyText.contains("{DELAY_COMPLETE_TIME}")) {
                isCountDownText = true
                var duration = (ad.delayCompleteAt - DeepLinkRouter.getServerTimeMillis()) / 1000
                if (duration < 0) duration = 0

                timeText = if (duration >= 86400) { // 86400sec = 24h
                    val ds = duration / 86400
                    val hs = (duration % 86400) / 3600
                    String.format("%d일 %02d시간 남음", ds, hs)
                } else {
                    val hs = duration / 3600
                    val ms = (duration % 3600) / 60
                    val ss = duration % 60
                    String.format("%02d:%02d:%02d", hs, ms, ss)
                }
                modifyText = modifyText.replace("{DELAY_COMPLETE_TIME}", timeText)
            }

            // Everything before the first occurrence of timeText is bold at 18sp and timeText
            // itself is normal at 18sp; text after it keeps the button's own style.
            if (isCountDownText) {
                var span = SpannableString(modifyText)
                val styleBold = StyleSpan(Typeface.BOLD)
                val styleNormal = StyleSpan(Typeface.NORMAL)
                span.setSpan(
                    AbsoluteSizeSpan(18, true),
                    0,
                    span.indexOf(timeText!!),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    styleBold,
                    0,
                    span.indexOf(timeText),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    AbsoluteSizeSpan(18, true),
                    span.indexOf(timeText),
                    span.indexOf(timeText) + timeText.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                span.setSpan(
                    styleNormal,
                    span.indexOf(timeText),
                    span.indexOf(timeText) + timeText.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                button.text = span
            }
        }
    }

    fun showDialog(msg: String) {
        // Shown only while attached; a detached fragment drops the message.
        context?.let {
            AlertDialogBuilder(it).apply {
                message = msg
                positiveText = "확인"
                positiveListener = null
            }.create().show()
        }
    }

    fun showRetryView() {
        // Any previous retry view is hidden and forgotten before a new one is built.
        retryView?.visibility = View.GONE
        retryView = null
        context?.let {
            (OfferwallSdk.networkErrorViewClass.getDeclaredConstructor(Context::class.java).newInstance(it) as RetryLayout).run {
                // Retry asks the presenter to load again with reason refresh.
                setOnRetryListener { presenter.load("refresh") }
                retryView = this
                (view as ViewGroup).addView(retryView)
            }
        }
    }
}
