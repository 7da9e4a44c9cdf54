/*
 * Only logs each focus change of an HTML engine's view, with the view and its new focus state; no
 * other work is done.
 */
package app.inapp.view

import android.view.View

import androidx.compose.ui.platform.SdkLogMessage

class ViewEngineFocusListener(private val engine: HtmlViewEngine) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        engine.sdkInstance.logger.log(message = SdkLogMessage(engine, view, hasFocus))
    }
}
