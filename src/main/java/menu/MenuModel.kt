package menu

import android.view.Menu
import android.view.MenuItem

/** A menu shown in a cascade: it can be closed and run one of its items. */
interface MenuModel : Menu {
    fun close(allMenusAreClosing: Boolean)

    fun performItemAction(item: MenuItem?, flags: Int): Boolean
}
