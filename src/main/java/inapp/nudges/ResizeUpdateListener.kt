/*
 * Animates a resize frame by frame. Each frame interpolates width and height linearly between
 * startSize and endSize and writes them into the media container, its parent and the primary
 * container. Heights follow the interpolation only when the target is FULLSCREEN; otherwise the
 * parent and primary container wrap their content. AnimatedDimensionLogger records each frame
 * before and after the update.
 */
package inapp.nudges

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import core.model.Dimensions as EventLogger
import enums.DisplaySize

internal class ResizeUpdateListener(
    val builder: ResizeableNudgeBuilder,
    val primaryContainer: RelativeLayout,
    val mediaContainer: FrameLayout,
    val startSize: EventLogger,
    val endSize: EventLogger,
    val future: DisplaySize
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        builder.sdkInstance.logger.log(message = AnimatedDimensionLogger(builder,
            animation.animatedFraction,
            future,
            0))
        // For example, a start width of 300, an end width of 900 and a fraction of 0.5 give (900 -
        // 300) * 0.5 + 300 = 600. toInt below truncates any fractional part.
        val widthDiff = (endSize.width - startSize.width) * animation.animatedFraction + startSize.width
        val heightDiff = (endSize.height - startSize.height) * animation.animatedFraction + startSize.height
        builder.sdkInstance.logger.log {
            "${builder.tag} updateContainerAnimatedDimension(): animated width=${widthDiff.toInt()} height=${heightDiff.toInt()}"
        }
        mediaContainer.layoutParams.let {
            it.width = widthDiff.toInt()
            it.height = heightDiff.toInt()
        }
        // The parent is cast to View, so the media container must be attached. A detached
        // container has a null parent and throws here.
        mediaContainer.parent.let {
            (it as View).layoutParams.let { params ->
                params.width = widthDiff.toInt()
                when (future) {
                    DisplaySize.FULLSCREEN -> params.height =
                        heightDiff.toInt()
                    else -> params.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        primaryContainer.layoutParams.let {
            it.width = widthDiff.toInt()
            when (future) {
                DisplaySize.FULLSCREEN -> it.height = heightDiff.toInt()
                else -> it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        builder.sdkInstance.logger.log(message = AnimatedDimensionLogger(
            builder,
            animation.animatedFraction,
            future, 1))
    }

}
