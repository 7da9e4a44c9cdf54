package delegate

import android.view.Window
import menu.MenuModel

/** An activity's action-bar delegate: its window, and the action menu it closes. */
interface ActivityDelegate {
    val window: Window

    fun checkCloseActionMenu(menu: MenuModel?)
}
