// Stands in for androidx.core's system-bar appearance controllers: InsetsControllerAppearance on
// Android 11 and up (the window's insets controller), LightBarFlagsAppearance on Android 8 to 10 (the decor view's
// light-bar flags). z makes the status-bar icons dark (true) or light, y the navigation-bar icons.
package ui.animation

import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import app.inapp2.SoftKeyboardController
import com.facebook.appevents.i_2

class InsetsControllerAppearance(private val window: Window, private val keyboard: SoftKeyboardController, private val kind: Int) : i_2() {
    override fun z(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light)

    override fun y(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light)

    private fun appearance(flag: Int, on: Boolean) {
        window.insetsController?.setSystemBarsAppearance(if (on) flag else 0, flag)
    }
}

@Suppress("DEPRECATION")
class LightBarFlagsAppearance(private val window: Window, private val keyboard: SoftKeyboardController, private val kind: Int) : i_2() {
    override fun z(light: Boolean) = flag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)

    override fun y(light: Boolean) = flag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)

    private fun flag(flag: Int, on: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
