/*
 * Completes the switch to full screen when the resize animation ends. It stretches the primary
 * container and the media container's parent to match their parents' height, anchors the container
 * to the top, shows the minimise control instead of the full-screen one, and centres the media
 * view. It notifies the builder's optional displayListener at start and end, then detaches itself
 * from the animator set.
 */
package inapp.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import enums.DisplaySize

internal class ResizeAnimatorListener(
    val builder: ResizeableNudgeBuilder,
    val primaryContainer: RelativeLayout,
    val mediaContainer: FrameLayout,
    val controllerFullScreen: ImageView,
    val controllerMinimized: ImageView,
    val animatorSet: AnimatorSet,
    val mediaView: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        builder.displayListener?.onDisplaySizeChangeStart(
            DisplaySize.MINIMISED
        )
    }

    override fun onAnimationEnd(animator: Animator) {
        // The cast requires the primary container to sit in a FrameLayout; any other parent layout
        // throws ClassCastException here.
        primaryContainer.layoutParams.let { lp ->
            (lp as FrameLayout.LayoutParams).let { p ->
                p.gravity = p.gravity or Gravity.TOP
                // Or-ing in TOP keeps the existing horizontal gravity bits and only adds the
                // vertical anchor.
                p.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Assigning the params back is what makes the view request a new layout; changing the
            // object alone does not.
            primaryContainer.layoutParams = lp
        }
        (mediaContainer.parent as View).let { parent ->
            parent.layoutParams.let {
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                parent.layoutParams = it
            }
        }
        controllerFullScreen.visibility = View.GONE
        controllerMinimized.visibility = View.VISIBLE
        animatorSet.removeListener(this)
        builder.displayListener?.onDisplaySizeChangeEnd(
            DisplaySize.FULLSCREEN
        )
        (mediaView.layoutParams as FrameLayout.LayoutParams).let {
            it.gravity = Gravity.CENTER
            mediaView.layoutParams = it
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
