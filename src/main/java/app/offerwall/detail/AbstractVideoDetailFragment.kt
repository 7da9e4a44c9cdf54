/*
 * Drives a video ad detail screen through views that subclasses supply: they return the view model
 * and the CTA, timer and player views, and fill them by calling bindCallToAction, setupVideo and
 * the other helpers from showAd. The lifecycle overrides, most of them final, control the player:
 * it pauses in onPause, has its mute state re-applied and resumes in onResume, stops in
 * onDestroyView, and its played seconds are tracked in onStop. onStart asks the view model to load
 * the ad. onViewCreated starts the collectors and the participate loop, and stores a per-instance
 * UUID as pendingUrl, which onStop sends as the session id. A saved delayed-CPC record is handled
 * once in onViewStateRestored.
 */
package app.offerwall.detail

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.support.AlertDialogBuilder
import app.support.RetryLayout
import app.ui2.BaseOfferwallFragment
import outline.RoundedOutlineProvider
import co.vellezo.offerwall.VelleZoSdk as OfferwallSdk
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.AOAdDetailVideo
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VideoOrientation
import co.vellezo.offerwall.data.ViewItemsInfo
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import com.facebook.appevents.g_2
import java.util.UUID
import kotlinx.coroutines.launch

abstract class AbstractVideoDetailFragment : BaseOfferwallFragment() {

    abstract fun getViewModel(): OfferViewModel

    /**
     * Each getter may return null until the subclass binds its views in onViewCreated, and callers
     * here then skip their work.
     */
    abstract fun getCtaView(): View?
    abstract fun getRemainTimeView(): AppCompatTextView?
    abstract fun getCtaTextView(): AppCompatTextView?
    abstract fun getPlayerView(): AOPlayerView?
    abstract fun showAd(ad: Ad)

    /**
     * Created on first read in onViewCreated and kept for the fragment instance, so a recreated
     * view reuses the same session id.
     */
    private val uuid: String by lazy {
        UUID.randomUUID().toString()
    }
    var dialog: RetryLayout? = null

    override fun onDestroyView() {
        super.onDestroyView()
        getPlayerView()?.stopPlayback()
    }

    final override fun onPause() {
        super.onPause()
        getPlayerView()?.pausePlayback()
    }

    final override fun onResume() {
        super.onResume()
        getPlayerView()?.apply {
            // Mute state is re-applied only to a prepared player, from its own isSoundOn flag.
            // Playback resumes below in either case.
            if (prepared) {
                if (isSoundOn) {
                    unmuteSound()
                } else {
                    muteSound()
                }
            }
        }
        getPlayerView()?.resumePlayback()
    }

    final override fun onStart() {
        super.onStart()
        getViewModel().loadAd()
    }

    final override fun onStop() {
        super.onStop()
        getPlayerView()?.apply {
            // Integer division truncates, so 12,800 ms played is reported as 12 seconds.
            val playedTime = (getTotalPlayedTimeMs() / 1000).toInt()

            getViewModel().apply {
                uiState.value?.let {
                    val adId = it.id
                    // This is normally the UUID stored in onViewCreated. An empty string is sent
                    // if it is null.
                    val sId = pendingUrl ?: ""
                    val map = mapOf(
                        "video_play_time" to playedTime,
                        "video_session_id" to sId,
                        "ad_id" to adId,
                    )
                    trackingRepository.track("ad_detail", "video_complete", map)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three coroutines run in the fragment's lifecycleScope, so they are cancelled when
        // the fragment is destroyed, not when only its view is.
        lifecycleScope.launch { LifecycleStartedCollector(this@AbstractVideoDetailFragment).collect() }
        lifecycleScope.launch { UiStateCollector(this@AbstractVideoDetailFragment).collect() }
        lifecycleScope.launch { participateLoop() }
        getViewModel().pendingUrl = uuid
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Returns early when no delayed-CPC record was saved, so a normal restore does not reload
        // here.
        if (getViewModel().savedStateHandle.get<AODelayCpcData>("delayCpc") == null) return

        getViewModel().run {
            val data = savedStateHandle.get<AODelayCpcData>("delayCpc") ?: return
            // Cleared before it is used, so a later restore cannot complete or reload for the same
            // record a second time.
            savedStateHandle.set<AODelayCpcData>("delayCpc", null)

            // Elapsed time is floored to whole seconds and compared with delayCompletedTime. For
            // example, 95,400 ms since participating gives 95, which passes a threshold of 90.
            // 89,999 ms gives 89, which fails it.
            val isComplete =
                (System.currentTimeMillis() - data.participateTime) / 1000 >= data.delayCompletedTime

            if (isComplete) {
                // On completion, refresh and loadAd run only inside the SDK callback. Otherwise
                // they run at once.
                OfferwallSdk.completeDelayCpc(data.clickKey) { refresh(); loadAd() }
            } else {
                refresh()
                loadAd()
            }
        }
    }

    fun bindCallToAction(ad: Ad, viewItemsInfo: ViewItemsInfo) {
        // Does nothing unless all three CTA views are bound.
        val ctaLayoutView = getCtaView() ?: return
        val ctaTimerView = getRemainTimeView() ?: return
        val ctaTextView = getCtaTextView() ?: return

        val callToActionEnableWaitTime = ad.adDetailVideo?.callToActionEnableWaitTime ?: 0
        ctaTimerView.visibility =
            if (callToActionEnableWaitTime > 0) View.VISIBLE else View.GONE

        // The timer shows the wait time only when it is positive. For example, a wait of 5 shows
        // the timer and keeps the disabled style below, even if callToActionEnabled is true.
        if (callToActionEnableWaitTime > 0) {
            ctaTimerView.text = getString(
                R.string.vellezo_ofw_video_detail_remain_time_suffix,
                ad.adDetailVideo?.callToActionEnableWaitTime,
            )
        }
        ctaTextView.text = viewItemsInfo.callToAction

        if (viewItemsInfo.callToActionEnabled && callToActionEnableWaitTime <= 0) {
            ctaLayoutView.setBackgroundResource(R.drawable.vellezo_ofw_default_base_button_enable)
            ctaTextView.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorVellezoButtonEnableText),
            )
        } else {
            ctaLayoutView.setBackgroundResource(R.drawable.vellezo_ofw_default_base_button_disable_radius_10)
            ctaTextView.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorVellezoButtonDisableText),
            )
        }
        ctaTextView.setTypeface(ctaTextView.typeface, Typeface.BOLD)
        ctaTimerView.setTypeface(ctaTextView.typeface, Typeface.BOLD)

        // A countdown starts only when a timestamp is non-zero and the CTA text contains its
        // placeholder. The CTA text is then set back to normal weight.
        val isNextParticipateTime =
            ad.nextParticipateAt != 0L && (viewItemsInfo.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}"))
        val isDelayCompleteTime =
            ad.delayCompleteAt != 0L && (viewItemsInfo.callToAction!!.contains("{DELAY_COMPLETE_TIME}"))
        if (isNextParticipateTime || isDelayCompleteTime) {
            ctaTextView.setTypeface(Typeface.create(ctaTextView.typeface, Typeface.NORMAL))
            lifecycleScope.launch { startedCountdown(ad) }
        }
        // The click is wired whatever the styling, and every click is passed to the view model as
        // a participate event.
        ctaLayoutView.setOnClickListener {
            getViewModel().dispatch(DispatchEvent.ParticipateFromCtaButton())
        }
    }

    /**
     * Null or empty input gives an empty string. Newlines become <br/> because HTML rendering
     * would otherwise collapse them, so "a\nb" shows on two lines.
     */
    fun toSpannedHtml(value: String?): CharSequence {
        return if (value.isNullOrEmpty()) {
            ""
        } else {
            var str = value
            str = str.replace("\n", "<br/>")
            Html.fromHtml(str)
        }
    }

    fun setupVideo(video: AOAdDetailVideo?, thumbnail: String?) {
        video ?: return

        val playerView = getPlayerView() ?: return
        val holderLayoutView = playerView.textureView

        // Setup runs only when the URL differs from the one already loaded, so showing the same ad
        // again does not reset the player or its listener.
        if (playerView.videoUrl != video.url) {
            if (video.orientation == VideoOrientation.LANDSCAPE) {
                val cornerRadius: Float = g_2.t(requireContext(), 10)
                playerView.clipToOutline = true
                playerView.outlineProvider = RoundedOutlineProvider(cornerRadius)
            }
            playerView.visibility = View.VISIBLE
            playerView.aspectRatio = video.aspectRatio
            (holderLayoutView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                playerView.aspectRatio
            holderLayoutView.requestLayout()
            playerView.setUpThumbnail(thumbnail)
            playerView.setUpVideo(video.url)
            playerView.setPlayerListener(
                object : AOPlayerListener {
                    override fun onPlayerAutoPlay() {
                        super.onPlayerAutoPlay()
                        playerView.resumePlayback()

                        // On API 34 and above, once auto-play begins, the host activity reports
                        // that it is fully drawn, but only while the fragment is still added.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && isAdded) {
                            activity?.reportFullyDrawn()
                        }
                    }
                },
            )
        }
    }

    fun setTitleBarText(text: String?) {
        text ?: return
        // The cast sits outside the try, so this requires the fragment to be hosted by
        // OfwVideoDetailActivity. Failures while finding the title view are swallowed.
        val hostActivity = activity as OfwVideoDetailActivity
        try {
            val actionBar = hostActivity.supportActionBar
            actionBar?.customView?.findViewById<TextView>(R.id.lbl_title)?.text = text
        } catch (ignore: Exception) {
            // ignore
        }
    }

    fun showAlert(msg: String) {
        // Shows nothing when the fragment has no context. The single positive button just closes
        // the dialog.
        context?.let { ctx ->
            AlertDialogBuilder(ctx).apply {
                message = msg
                positiveText = "확인"
                positiveListener = null
            }.create().show()
        }
    }
}
