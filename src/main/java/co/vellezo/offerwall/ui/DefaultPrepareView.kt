/*
 * Inflates view_prepare as a full-size child; on attach it derives duration from an
 * AnimationDrawable, if one was set beforehand, and starts two threads running PrepareViewTask
 * with codes 0 and 1. hideWithAnimation fades alpha to 0 over 200 ms, then runs PrepareViewTask
 * with code 3.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import co.vellezo.offerwall.R
import app.support.PrepareHideFrameLayout
import app.support.PrepareViewTask

class DefaultPrepareView(context: Context) : PrepareHideFrameLayout(context, null, 0) {

    var duration: Long = 1800
    var textAnimationDuration: Long = 1000

    var drawable: Drawable? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_prepare, null)
        addView(rootView)
        // An empty click listener still makes the root clickable, so taps on this view are
        // consumed instead of passing to views behind it.
        rootView.setOnClickListener {

        }
    }

    fun hideWithAnimation() {
        val imgCounter = findViewById<ImageView>(R.id.view_counter_anim)
        try {
            // Throws, and is ignored, when the image has no animation set.
            imgCounter.animation.cancel()
        } catch (e: Exception) {
        }
        animate().withEndAction(PrepareViewTask(this, 3))
            .setInterpolator(AccelerateInterpolator())
            .alpha(0f)
            .setDuration(200)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            if (drawable is AnimationDrawable) {
                val animationDrawable: AnimationDrawable = drawable as AnimationDrawable

                // 전체 프레임 재생 시간을 합산
                var totalDuration: Long = 0
                for (i in 0 until animationDrawable.numberOfFrames) {
                    val frameDuration = animationDrawable.getDuration(i)
                    totalDuration += frameDuration
                }

                // Three frames of 400 ms give 1200 + 500 = 1700; otherwise duration keeps its
                // value, 1800 unless changed.
                duration = (totalDuration + 500)
            }
        } catch (e: Exception) {
        }

        try {
            Thread(PrepareViewTask(this, 0)).start()
        } catch (e: Exception) {
        }
        Thread(PrepareViewTask(this, 1)).start()
    }

    /** The class's companion, under the name the counter's animation task reads it by. */
    companion object e
}
