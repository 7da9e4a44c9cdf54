package device

import android.app.UiModeManager

/** The device's UI mode service, once the app has looked it up; null before. */
object DeviceModes {
    @JvmField
    var uiModeManager: UiModeManager? = null
}
