/*
 * Runs one visibility step on a DefaultPrepareView, chosen by the action code passed in.
 * Scheduling a hide posts a second task with ACTION_HIDE onto the main looper after the view's
 * duration. That hide animates the view away unless it is already GONE. ACTION_SHOW_COUNTER loads
 * the view's drawable into the counter icon, and any unknown code hides the view at once.
 */
package app.support

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.tasks.TaskDispatcher
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.DefaultPrepareView

class PrepareViewTask(
    private val view: DefaultPrepareView,
    private val action: Int
) :
    Runnable {

    override fun run() {
        with(view) {
            when (action) {
                ACTION_SCHEDULE_HIDE -> {
                    // A Handler on the main looper makes the delayed hide run on the UI thread,
                    // whatever thread ran this task.
                    Handler(Looper.getMainLooper()).postDelayed(
                        PrepareViewTask(view, ACTION_HIDE),
                        duration
                    )
                }

                ACTION_SHOW_COUNTER -> {
                    val animIcon: ImageView = findViewById(R.id.view_counter_anim)
                    try {
                        val drawable = this.drawable
                        // An AnimationDrawable is set to play only once and is handed off through
                        // the icon's post; other non-null drawables are set directly, and a null
                        // drawable leaves the icon unchanged.
                        if (drawable is AnimationDrawable) {
                            drawable.isOneShot = true
                            animIcon.post(TaskDispatcher(13, animIcon, drawable))
                        } else if (drawable != null) {
                            animIcon.setImageDrawable(drawable)
                        }
                    } catch (e: OutOfMemoryError) {
                        // no-op
                    } catch (e: Exception) {
                        // no-op
                    }
                }

                ACTION_HIDE -> {
                    // Skipping views that are already GONE keeps repeated hide tasks from
                    // replaying the animation.
                    if (visibility != View.GONE) {
                        hideWithAnimation()
                    }
                }

                else -> {
                    // Any code other than 0, 1 or 2 (for example 3) lands here: the view hides
                    // with no animation, then the optional callback fires.
                    visibility = View.GONE
                    onPrepareViewHide?.invoke()
                }
            }
        }
    }

    companion object {
        const val ACTION_SCHEDULE_HIDE = 0
        const val ACTION_SHOW_COUNTER = 1
        const val ACTION_HIDE = 2
    }
}
