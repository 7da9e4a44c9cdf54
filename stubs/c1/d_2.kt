// Stands in for Compose's outline drawing that a0.SwitchedFunction1's branch 22 calls after the content: B
// records what it was asked to draw on the draw scope.
package c1

import a1.g_2
import a1.o_2
import p1.ContentDrawScope

object d_2 {
    @JvmStatic
    fun B(scope: ContentDrawScope, brush: g_2, style: o_2, alpha: Float, colorFilter: Any?, blendMode: Int) {
        scope.drawn.add(listOf(brush, style, alpha, colorFilter, blendMode))
    }
}
