package actions

import android.view.MenuItem
import menu.CascadingEntry
import menu.MenuModel

/**
 * A menu action run later (kind 3: the hovered item): the menu that was shown after the hovered
 * one is closed, then the item runs in its menu.
 */
class DeferredAction(
    val owner: Any?,
    val next: CascadingEntry?,
    val item: MenuItem?,
    val menu: MenuModel?,
    val kind: Int,
    val flag: Boolean,
) : Runnable {
    override fun run() {
        next?.menu?.close(flag)
        if (item != null && item.isEnabled && item.hasSubMenu()) {
            menu?.performItemAction(item, 4)
        }
    }
}
