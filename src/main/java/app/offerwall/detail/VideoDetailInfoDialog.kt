/*
 * Shows a video ad's details in a bottom sheet. setAd stores the ad in the fragment arguments, and
 * the view is filled from them when it is created. onCreateDialog attaches
 * BottomSheetShowListener, and both cancel and dismiss report back through onDismissCallback. Text
 * passes through toSpanned so that markup renders, and the notice detail becomes one inflated row
 * per bullet item.
 */
package app.offerwall.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.toVideoAd
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import fg.BottomSheetDialog as BaseBottomSheetDialog
import fg.BottomSheetDialogFragment as BaseBottomSheetFragment
import util.ImageBinder as ImageLoader

class VideoDetailInfoDialog : BaseBottomSheetFragment() {
    /**
     * Invoked from both onCancel and onDismiss; its return value is ignored.
     */
    var onDismissCallback: (() -> Any?)? = null
    /**
     * Read lazily on first access in onViewCreated, so setAd has to run before the view is
     * created, and later setAd calls are not seen by this instance.
     */
    private val videoAd by lazy { arguments?.getParcelable(OfwVideoDetailActivity.VIDEO_AD, AOVideoAd::class.java) }
    private lateinit var title: AppCompatTextView
    private lateinit var subTitle: AppCompatTextView
    private lateinit var infoSubTitle: AppCompatTextView
    private lateinit var info: AppCompatTextView
    private lateinit var viewEventHead: AppCompatTextView
    private lateinit var viewEventImage: AppCompatImageView
    private lateinit var bulletList: LinearLayout

    /**
     * Null or empty text becomes an empty String. Otherwise each newline becomes <br/> before HTML
     * parsing, because HTML collapses plain line breaks, so "a\nb" renders on two lines. The
     * result is a CharSequence.
     */
    fun toSpanned(value: String?) =
        if (value.isNullOrEmpty()) {
            ""
        } else {
            Html.fromHtml(value.replace("\n", "<br/>"))
        }

    override fun onCancel(dialog: DialogInterface) {
        onDismissCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast throws unless the base class creates a BaseBottomSheetDialog.
        dialog.setOnShowListener(BottomSheetShowListener(dialog as BaseBottomSheetDialog, this))
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vellezo_ofw_video_detail_info, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.ao_video_detail_info_video_title)
        subTitle = view.findViewById(R.id.ao_video_detail_info_video_subtitle)
        infoSubTitle = view.findViewById(R.id.ao_video_detail_info_video_info_sub_title)
        info = view.findViewById(R.id.ao_video_detail_info_video_info)
        viewEventHead = view.findViewById(R.id.ao_video_detail_info_video_event_head)
        viewEventImage = view.findViewById(R.id.ao_video_detail_info_video_view_event_image)
        bulletList = view.findViewById(R.id.ao_video_detail_info_video_bulletList)

        (videoAd as AOVideoAd?)?.apply {
            // Inside apply, a plain title resolves to the ad's property, so the label needs the
            // qualified receiver.
            this@VideoDetailInfoDialog.title.text = toSpanned(title)
            subTitle.text = toSpanned(subtitle)
            info.text = toSpanned(eventNotice)
            // The info subtitle is always hidden and emptied, whatever the ad holds.
            infoSubTitle.apply {
                isGone = true
                text = ""
            }
            noticeDetail?.run {
                bulletList.run {
                    // Existing rows are removed so that the list holds only this ad's items.
                    removeAllViews()
                    val delimiters = arrayOf("・ ", "・")
                    val position = mutableListOf<Int>()
                    var charCount = 0
                    // Delimiters are tried in order at each position, so a mark followed by a
                    // space is consumed whole. For example, "・ A\n・B" splits into "", "A\n" and
                    // "B"; the empty piece is skipped, and the rows read "A" and "B".
                    split(*delimiters).forEach {
                        if (it.isNotEmpty()) {
                            position.add(charCount)
                            charCount += it.length
                            position.add(charCount - 1)

                            val text = it.replace("\n", "")
                            addView(
                                View.inflate(
                                    requireContext(), R.layout.vellezo_ofw_bullet_list, null
                                ).apply {
                                    val title = it.replace("\n", "")
                                    // Row text loses its newlines and surrounding whitespace.
                                    findViewById<AppCompatTextView>(R.id.lbl_title).text =
                                        title.trim().replace("\n", "")
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(
                                            0, 0, 0,
                                            this@VideoDetailInfoDialog.resources
                                                .getDimension(R.dimen.vellezo_ofw_bullet_list_bottom_margin)
                                                .toInt()
                                        )
                                    }
                                })
                        }
                    }
                }
            }

            // The event heading and image appear only with a non-blank image URL; otherwise the
            // image view keeps its layout visibility.
            viewEventHead.isVisible = !eventNoticeImage.isNullOrBlank()

            if (!eventNoticeImage.isNullOrBlank()) {
                viewEventImage.isVisible = true
                ImageLoader.loadImage(
                    eventNoticeImage,
                    viewEventImage
                )
            }
        }
    }

    /** The ad whose details the sheet shows. */
    fun setAd(ad: Ad) {
        // The ad is converted with toVideoAd and stored under VIDEO_AD, the key that videoAd
        // reads.
        arguments = Bundle().apply { putParcelable(OfwVideoDetailActivity.VIDEO_AD, ad.toVideoAd()) }
    }

    companion object {
        fun newInstance() = VideoDetailInfoDialog()
    }
}
