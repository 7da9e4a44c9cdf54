package menu

/** One menu shown in a cascade of menus. */
class CascadingEntry(val menu: MenuModel)
