/*
 * Maps a direction value to a platform heuristic: 0 to 4 pick fixed rules, and any other value,
 * negative included, falls back to the locale's direction.
 */
package textlayout

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

/** The text direction rule a layout's direction value names. */
object TextDirectionResolver {
    @JvmStatic
    fun resolve(value: Int): TextDirectionHeuristic = when (value) {
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        else -> TextDirectionHeuristics.LOCALE
    }
}
