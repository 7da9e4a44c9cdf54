package co.vellezo.offerwall.utils

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.text.NumberFormat

/**
 * A text view that counts a number up: its animator's int values are shown, formatted with
 * numberFormat, as it runs.
 */
class CountAnimationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    var numberFormat: NumberFormat = NumberFormat.getIntegerInstance()

    val animator: ValueAnimator = ValueAnimator().apply {
        addUpdateListener { text = numberFormat.format(it.animatedValue as Int) }
    }

    val animationRunning: Boolean
        get() = animator.isRunning
}
