/*
 * Returns a view parent's own parent, or null when none exists.
 */
package ui.animation

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(p1: ViewParent) = p1.parent
}
