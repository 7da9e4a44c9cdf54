/*
 * Callbacks for a pointer entering or leaving a menu item; every argument may be null.
 */
package widget

import android.view.MenuItem
import menu.MenuEntry
import menu.MenuModel

interface HoverListener {
    fun onItemHoverEnter(menu: MenuModel?, item: MenuEntry?)

    fun onItemHoverExit(menu: MenuModel?, item: MenuItem?)
}
