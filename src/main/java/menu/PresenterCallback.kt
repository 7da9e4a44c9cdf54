/*
 * Callbacks for a menu closing and a submenu opening; arguments may be null.
 */
package menu

interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(menu: MenuModel?): Boolean
}
