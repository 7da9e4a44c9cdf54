/*
 * Callbacks for a menu's item selection and mode change; arguments may be null.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean

    fun onMenuModeChange(menu: MenuModel?)
}
