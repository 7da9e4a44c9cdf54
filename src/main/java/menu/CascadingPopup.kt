package menu

import android.os.Handler
import android.os.Looper

/** A cascade of menus: the ones shown, outermost first, and the handler their delayed actions are posted on. */
class CascadingPopup {
    val handler = Handler(Looper.getMainLooper())

    val shownMenus = ArrayList<CascadingEntry>()
}
