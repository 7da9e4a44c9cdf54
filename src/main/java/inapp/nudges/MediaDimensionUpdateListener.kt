/*
 * On each animation frame, passes the animator's fraction to builder.updateViewDimension to resize
 * the media view between its two sizes. The DisplaySize set at construction is the target:
 * MINIMISED moves from the full-screen size toward the minimised one, FULLSCREEN moves the other
 * way, and any other size leaves the view untouched.
 */
package inapp.nudges

import android.animation.ValueAnimator
import android.view.View
import core.model.Dimensions as EventLogger
import enums.DisplaySize

internal class MediaDimensionUpdateListener(
    private val displaySize: DisplaySize,
    private val builder: ResizeableNudgeBuilder,
    private val mediaView: View,
    private val minimisedDimension: EventLogger,
    private val fullScreenDimension: EventLogger
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (displaySize) {
            DisplaySize.MINIMISED -> builder.updateViewDimension(
                mediaView,
                fullScreenDimension,
                minimisedDimension,
                animation.animatedFraction
            )

            DisplaySize.FULLSCREEN -> builder.updateViewDimension(
                mediaView,
                minimisedDimension,
                fullScreenDimension,
                animation.animatedFraction
            )

            else -> {}
        }
    }
}
