package delegate

import android.view.Window

/** An action bar drawn by a toolbar: the window callback its menus report to, and the toolbar. */
class ToolbarBar(val windowCallback: Window.Callback, val decor: Decor) {
    class Decor(val toolbar: Toolbar)

    interface Toolbar {
        fun isOverflowMenuShowing(): Boolean
    }
}
