/*
 * Gives each line of a span a height of ceil(mSpace). The added or removed space is split so
 * topRatio percent goes above, or the font's own ascent share when topRatio is -1. The first line
 * keeps its original ascent and the line ending at endOfText keeps its original descent.
 */
package app.span

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

class TopRatioLineHeightSpan(
    private val mSpace: Float,
    private val endOfText: Int,
    private val topRatio: Int
) : LineHeightSpan {
    private var origAscent = 0
    private var origDescent = 0
    private var newAscent = 0
    private var newDescent = 0
    private var pendingModification = 0
    private var pendingFirstAscent = 0

    init {
        if ((this.topRatio < 0 || this.topRatio >= 101) && this.topRatio != -1) {
            throw IllegalStateException("topRatio should be in [0..100] range or -1")
        }
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val firstRun = start == 0
        val lastRun = end == endOfText

        if (fm.descent - fm.ascent <= 0) return  // metrics without height are left unchanged
        else if (firstRun && lastRun) return

        // New metrics are only computed when start is 0. Later lines read the stored fields, so
        // the first line must be chosen before the others.
        if (firstRun) {
            val origHeight = fm.descent - fm.ascent
            val addSpaceHeight = ceil(mSpace).toInt()
            val deltaHeight = addSpaceHeight - origHeight
            var ratio = topRatio
            if (ratio == -1) {
                ratio =
                    (100f * abs(fm.ascent.toFloat() / (fm.descent - fm.ascent))).toInt()
            }
            // Example with ascent -16, descent 4, mSpace 30 and ratio 50: the delta is 10, so desc
            // is 4 + ceil(5) = 9 and newAscent is 9 - 30 = -21. With topRatio -1 the ratio becomes
            // 80, giving desc 6 and ascent -24.
            val desc: Int =
                if (deltaHeight <= 0) fm.descent + ceil((deltaHeight * ratio) / 100f).toInt()
                else fm.descent + ceil(((100 - ratio) * deltaHeight) / 100f).toInt()

            newAscent = desc - addSpaceHeight
            newDescent = desc
            origAscent = fm.ascent
            origDescent = fm.descent
            pendingModification = 0
            pendingFirstAscent = 0
        }

        fm.ascent = if (firstRun) origAscent else newAscent
        fm.descent = if (lastRun) origDescent else newDescent
    }
}
