package inapp.nudges

import android.view.View
import android.view.animation.AnimationUtils
import com.moengage.inapp.R

/** Fades a shown view out and takes it off the layout; a hidden view is left as it is. */
internal fun View.hideView() {
    if (visibility != View.VISIBLE) return
    val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out).apply {
        duration = 300
    }
    this.animation = animation
    visibility = View.GONE
}
