/*
 * Runs per-frame work for a value animator: type 0 invalidates the parent of the action bar's
 * container, and any other type turns the animator's integer value into fake-drag steps on a
 * ViewPager2. For dragging, the IntRef target holds the previous frame's value, so each frame
 * applies only the change since then.
 */
package ui.animation

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import j.ActionBarUpdateListener
import j.DecorActionBar

import kotlin.jvm.internal.Ref

class ScrollAnimatorListener(
    val view: View,
    val type: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                ((((target as ActionBarUpdateListener).actionBar as DecorActionBar).containerView.parent as View).invalidate())
            }

            else -> {
                // Fake-drags the pager by the distance animated since the previous frame.
                val previousValue = target as Ref.IntRef
                val pager = view as ViewPager2
                val intValue = (animator.animatedValue as Int)
                // Going from 100 to 130 gives el = -30, which adds 30 to the requested drag
                // distance below.
                val el = -(intValue - previousValue.element).toFloat()
                pager.n.let {
                    // With no fake drag active, nothing scrolls, but the value is still recorded
                    // below so a later drag does not jump.
                    if (!it.scrollEventAdapter.fakeDragging) {
                        return@let
                    }

                    it.requestedDragDistance -= el
                    // Only whole pixels are scrolled; a request of 30.4 with nothing yet dragged
                    // scrolls 30 and carries 0.4 to the next frame.
                    val round = Math.round(it.requestedDragDistance - it.actualDraggedDistance)
                    it.actualDraggedDistance += round
                    val uptimeMillis = SystemClock.uptimeMillis()
                    // Orientation 0 is horizontal; the other axis gets zero scroll and zero event
                    // coordinate.
                    val horizontal = it.viewPager.orientation == 0
                    val i = if (horizontal) round else 0
                    val i1 = if (horizontal) 0 else round
                    val it1 = if (horizontal) it.requestedDragDistance else 0.0f
                    val it2 = if (horizontal) 0.0f else it.requestedDragDistance
                    it.recyclerView.scrollBy(i, i1)
                    // A synthetic move event at the total requested distance feeds the velocity
                    // tracker, then it is recycled at once because it was taken from the pool.
                    val obtain = MotionEvent.obtain(
                        it.beginTime,
                        uptimeMillis,
                        2,
                        it1,
                        it2,
                        0
                    )
                    it.velocityTracker.addMovement(obtain)
                    obtain.recycle()
                }
                previousValue.element = intValue
            }
        }
    }
}
