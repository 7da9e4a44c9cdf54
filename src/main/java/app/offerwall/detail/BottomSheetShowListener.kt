/*
 * Styles a bottom sheet dialog when it appears. It finds the sheet container, sizes its behavior
 * from half the screen height, clips it to a RoundedOutlineProvider outline and sets the backdrop
 * dim. It then replaces the window animation with a slide-up of the sheet itself.
 */
package app.offerwall.detail

import android.content.DialogInterface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.facebook.appevents.g_2
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fg.BottomSheetDialog as BaseBottomSheetDialog
import outline.RoundedOutlineProvider

class BottomSheetShowListener(
    private val dialog: BaseBottomSheetDialog,
    private val fragment: VideoDetailInfoDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).apply {
                // 화면 높이의 절반
                v((fragment.requireContext().resources.displayMetrics.heightPixels * 0.5f).toInt())
            }
            // Clipping to the outline makes the outline provider set below bound what the sheet
            // draws.
            bottomSheet.clipToOutline = true
            bottomSheet.outlineProvider = RoundedOutlineProvider(
                g_2.t(fragment.requireContext(), 16), 1
            )
            bottomSheet.background = null
        }

        dialog.window?.apply {
            setDimAmount(0.6f)

            setWindowAnimations(0) // 기본 다이얼로그 애니메이션 제거
        }

        // 표시될 때 아래에서 올라오는 애니메이션
        bottomSheet?.translationY = bottomSheet?.height?.toFloat() ?: 0f
        // The sheet starts one full height below its place and moves to 0 over 400 ms; if its
        // height is still 0 or the sheet is missing, nothing visibly slides.
        bottomSheet?.animate()
            ?.translationY(0f)
            ?.setDuration(400L)
            ?.setInterpolator(LinearInterpolator())
            ?.start()
    }
}
