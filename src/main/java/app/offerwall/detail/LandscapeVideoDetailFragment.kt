/*
 * Lays out a landscape video ad inside a scroll view. onViewCreated binds the views that the base
 * class reads through its getters. showAd then fills the title texts, a bullet list parsed from
 * noticeDetail and an optional event image, and hands the CTA and video to the shared helpers. It
 * also registers a VideoScrollListener on the scroll view, which pauses the player while it is
 * mostly scrolled out of view.
 */
package app.offerwall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import util.ImageBinder
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import kotlin.jvm.internal.Ref

open class LandscapeVideoDetailFragment : AbstractVideoDetailFragment() {

    /**
     * The lateinit fields are set in onViewCreated, and reading them before that throws. The
     * nullable fields back the base class getters.
     */
    lateinit var scrollView: ScrollView
    lateinit var info: AppCompatTextView
    lateinit var infoSubTitle: AppCompatTextView
    lateinit var viewEventHead: AppCompatTextView
    lateinit var viewEventImage: AppCompatImageView
    lateinit var bulletList: LinearLayout

    private var titleView: AppCompatTextView? = null
    private var subtitleView: AppCompatTextView? = null
    private var ctaView: View? = null
    private var ctaTextView: AppCompatTextView? = null
    private var remainTimeView: AppCompatTextView? = null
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
    ): View = inflater.inflate(R.layout.vellezo_fragment_landscape_video_detail, container, false).apply {
        setHasOptionsMenu(true)
    }

    /**
     * super runs first, so the base collectors start before these views are bound. Helpers that
     * read the nullable views simply skip while they are still null.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scrollView = view.findViewById(R.id.ao_landscape_video_scroll_view)

        // cta 버튼 부분
        ctaView = view.findViewById(R.id.ao_landscape_video_cta)
        ctaTextView = view.findViewById(R.id.ao_landscape_video_button_text)
        remainTimeView = view.findViewById(R.id.ao_landscape_video_remain_time)

        // 타이틀 부분
        info = view.findViewById(R.id.ao_landscape_video_info)
        titleView = view.findViewById(R.id.ao_landscape_video_title)
        subtitleView = view.findViewById(R.id.ao_landscape_video_subtitle)

        infoSubTitle = view.findViewById(R.id.ao_landscape_video_info_sub_title)
        viewEventHead = view.findViewById(R.id.ao_landscape_video_event_head)
        viewEventImage = view.findViewById(R.id.ao_landscape_video_view_event_image)
        bulletList = view.findViewById(R.id.ao_landscape_video_bulletList)

        playerView = view.findViewById(R.id.ao_landscape_video_player_view)
    }

    final override fun showAd(ad: Ad) {
        scrollView.visibility = View.VISIBLE

        ad.viewItemsInfo?.let { viewItemsInfo ->
            titleView?.text = toSpannedHtml(viewItemsInfo.title)
            subtitleView?.text = toSpannedHtml(viewItemsInfo.subtitle)
            info.text = toSpannedHtml(viewItemsInfo.eventNotice)

            // 리스트 부분
            infoSubTitle.visibility = View.GONE
            infoSubTitle.text = ""

            // The list is rebuilt from scratch, so calling showAd again does not duplicate rows.
            viewItemsInfo.noticeDetail?.let { noticeDetail ->
                bulletList.removeAllViews()

                val delimit = "・ "
                val delimitWithEnter = "・"
                val list: MutableList<Int> = ArrayList()
                var count = 0
                // At each bullet, "・ " is tried before "・", so the space after it is consumed. For
                // example, "・ A\n・ B" splits into "", "A\n" and "B": the empty leading piece is
                // skipped, giving two rows, "A" and "B".
                for (s in noticeDetail.split(delimit, delimitWithEnter)) {
                    if (s.isNotEmpty()) {
                        list.add(count)
                        count += s.length
                        list.add(count - 1)
                        s.replace("\n", "")

                        // Newlines are removed and the text is trimmed, so each bullet shows as a
                        // single line.
                        val tempString: String = s.replace("\n", "")

                        View.inflate(requireContext(), R.layout.vellezo_ofw_bullet_list, null).apply {
                            findViewById<AppCompatTextView>(R.id.lbl_title).text =
                                tempString.trim().replace("\n", "")
                            // Each row fills the width and gets a bottom margin from the
                            // bullet-list dimen.
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                setMargins(
                                    0,
                                    0,
                                    0,
                                    this@LandscapeVideoDetailFragment.resources
                                        .getDimension(R.dimen.vellezo_ofw_bullet_list_bottom_margin)
                                        .toInt(),
                                )
                            }
                            bulletList.addView(this)
                        }
                    }
                }
            }
            viewItemsInfo.eventNoticeImage
                .let { eventNoticeImage ->
                    viewEventHead.isVisible = !eventNoticeImage.isNullOrBlank()

                    if (!eventNoticeImage.isNullOrBlank()) {
                        viewEventImage.isVisible = true

                        ImageBinder.loadImage(eventNoticeImage, viewEventImage)
                    }
                }

            setTitleBarText(viewItemsInfo.titleBar)
            bindCallToAction(ad, viewItemsInfo)
            // The image URL doubles as the player's thumbnail.
            setupVideo(ad.adDetailVideo, viewItemsInfo.image)
            // A fresh flag, starting false (treated as playing), is shared with the listener
            // registered on each call.
            val isPaused = Ref.BooleanRef()
            scrollView.viewTreeObserver.addOnScrollChangedListener(
                VideoScrollListener(
                    this,
                    isPaused,
                ),
            )
        }
    }
}
