/*
 * Handles taps on the resize controls: type 0 expands the nudge to full screen and any other type
 * shrinks it to minimised. Each tap builds a new animator set with builder.createResizeAnimator,
 * attaches the listener that finishes the layout for that direction, starts it and records the
 * target display size on the builder.
 */
package inapp.nudges

import android.animation.AnimatorSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import core.model.Dimensions as EventLogger
import enums.DisplaySize

internal class ToggleClickListener(
    val builder: ResizeableNudgeBuilder,
    val primaryContainer: RelativeLayout,
    val mediaContainer: FrameLayout,
    val minimisedDimension: EventLogger,
    val mediaView: View,
    val controllerFullScreen: ImageView,
    val controllerMinimized: ImageView,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (type == 0) {
            // Both directions pass minimisedDimension, so the direction comes only from the
            // DisplaySize argument.
            val animatorSet = builder.createResizeAnimator(
                primaryContainer,
                mediaContainer,
                minimisedDimension,
                DisplaySize.FULLSCREEN,
                mediaView
            )
            animatorSet.addListener(ResizeAnimatorListener(
                builder = builder,
                primaryContainer = primaryContainer,
                mediaContainer = mediaContainer,
                controllerFullScreen = controllerFullScreen,
                controllerMinimized = controllerMinimized,
                animatorSet = animatorSet,
                mediaView = mediaView
            ))
            animatorSet.start()
            // currentDisplaySize is set right after start(), so it already holds the target while
            // the animation is still running.
            builder.currentDisplaySize =
                DisplaySize.FULLSCREEN
        } else {
            val size = builder.createResizeAnimator(
                primaryContainer,
                mediaContainer,
                minimisedDimension,
                DisplaySize.MINIMISED,
                mediaView
            )
            // As in the other branch, the end listener is given the same animator set it is
            // attached to.
            size.addListener(ResizeAnimationListener(builder,
                primaryContainer,
                controllerFullScreen,
                controllerMinimized,
                size,
                mediaView))
            size.start()
            builder.currentDisplaySize =
                DisplaySize.MINIMISED
        }
    }
}
