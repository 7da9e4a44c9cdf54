package inapp.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import zn.PayloadData
import enums.DisplaySize

/**
 * A listener to perform actions on start and completion of the fullscreen/minimise animation for the current nudges.
 *
 * @property builder A reference to the [ResizeableNudgeBuilder] instance
 * @property primaryContainer The primary view for the current nudges containing media and controls
 * @property fullscreenButton The button to make current nudges fullscreen
 * @property minimiseButton The button to minimise the current nudges from fullscreen
 * @property animatorSet The [AnimatorSet] associated with the current animation
 * @property mediaView The view representing the video's media content.
 */
internal class ResizeAnimationListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val fullscreenButton: ImageView,
    private val minimiseButton: ImageView,
    private val animatorSet: AnimatorSet,
    private val mediaView: View
) : Animator.AnimatorListener {

    /**
     * Empty implementation
     */
    override fun onAnimationRepeat(animation: Animator) {
        //no-op
    }

    /**
     * Empty implementation
     */
    override fun onAnimationCancel(animation: Animator) {
        //no-op
    }

    /**
     * Runs as the resize begins, so the container's layout params are passed to U before any frame
     * changes the size.
     */
    override fun onAnimationStart(animation: Animator) {
        com.facebook.appevents.g_2.U(
            builder.sdkInstance,
            primaryContainer.layoutParams as FrameLayout.LayoutParams,
            (builder.payload as PayloadData).position
        )

        // With no display listener set, this callback is skipped.
        builder.displayListener?.onDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
    }

    override fun onAnimationEnd(animation: Animator) {
        fullscreenButton.visibility = View.VISIBLE
        minimiseButton.visibility = View.GONE
        // Detached so that a later run of the same animatorSet does not call this listener again.
        animatorSet.removeListener(this)

        builder.displayListener?.onDisplaySizeChangeEnd(DisplaySize.MINIMISED)

        // Cast fails with ClassCastException unless mediaView sits in a FrameLayout. Reassigning
        // layoutParams makes the change take effect.
        mediaView.layoutParams = (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
    }

}
