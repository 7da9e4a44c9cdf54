/*
 * Lays out a portrait video ad. It binds its views in onViewCreated, and showAd fills the titles,
 * CTA and video through the base class helpers. Tapping the detail area opens a
 * VideoDetailInfoDialog bottom sheet when the ad has a non-blank shortInfo. onDestroyView
 * dismisses that sheet again, finding it by the same tag.
 */
package app.offerwall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView

open class PortraitVideoDetailFragment : AbstractVideoDetailFragment() {

    lateinit var detailInfo: LinearLayout

    private var subtitleView: AppCompatTextView? = null
    private var ctaView: View? = null
    private var ctaTextView: AppCompatTextView? = null
    private var remainTimeView: AppCompatTextView? = null
    private var titleView: AppCompatTextView? = null
    private var playerView: AOPlayerView? = null

    private val viewModelLazy: Lazy<OfferViewModel> =
        viewModels(ownerProducer = ParticipateAction(this, 1))

    final override fun getCtaView(): View? {
        return ctaView
    }

    final override fun getRemainTimeView(): AppCompatTextView? {
        return remainTimeView
    }

    final override fun getCtaTextView(): AppCompatTextView? {
        return ctaTextView
    }

    final override fun getPlayerView(): AOPlayerView? {
        return playerView
    }

    final override fun getViewModel(): OfferViewModel = viewModelLazy.value

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.vellezo_fragment_portrait_video_detail, container, false).apply {
        setHasOptionsMenu(true)
    }

    /**
     * The sheet is dismissed allowing state loss, because this teardown can run after the state
     * has been saved. A child with this tag that is not a VideoDetailInfoDialog is left alone.
     */
    final override fun onDestroyView() {
        super.onDestroyView()

        childFragmentManager.findFragmentByTag("AOVideoDetailBottomSheet")?.let {
            val videoDetailInfoDialog = (it as? VideoDetailInfoDialog)
            videoDetailInfoDialog?.dismissAllowingStateLoss()
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ctaView = view.findViewById(R.id.ao_portrait_video_cta)
        ctaTextView = view.findViewById(R.id.ao_portrait_video_button_text)
        remainTimeView = view.findViewById(R.id.ao_portrait_video_remain_time)
        titleView = view.findViewById(R.id.ao_portrait_video_detail_title)
        subtitleView = view.findViewById(R.id.ao_portrait_video_subtitle)
        detailInfo = view.findViewById(R.id.ao_portrait_video_detail_info)
        playerView = view.findViewById(R.id.ao_portrait_video_player)
    }

    final override fun showAd(ad: Ad) {
        ad.viewItemsInfo?.let { viewItemsInfo ->
            titleView?.text = toSpannedHtml(viewItemsInfo.title)
            subtitleView?.text = toSpannedHtml(viewItemsInfo.subtitle)
            setTitleBarText(viewItemsInfo.titleBar)

            // The listener is always set, but a tap opens the sheet only when shortInfo is
            // non-blank. Otherwise the tap does nothing.
            detailInfo.setOnClickListener {
                if (ad.shortInfo?.isNotBlank() == true) {
                    VideoDetailInfoDialog.newInstance().also { dialog ->
                        dialog.setAd(ad)
                        // The tag must match the lookup in onDestroyView for the sheet to be
                        // dismissed there.
                        dialog.show(childFragmentManager, "AOVideoDetailBottomSheet")
                    }
                }
            }

            bindCallToAction(ad, viewItemsInfo)
            setupVideo(ad.adDetailVideo, viewItemsInfo.image)
        }
    }
}
