package keylog

import android.view.KeyEvent
import app.inapp.view.HtmlViewEngine

/** The log line of a key heard by an HTML in-app view: the key code and its event. */
class KeyEventLogMessage(
    private val engine: HtmlViewEngine,
    private val keyCode: Int,
    private val event: KeyEvent?,
    private val type: Int
) : () -> String {
    override fun invoke(): String = when (type) {
        0 -> "${engine.logTag} onKey() : will handle keyCode: $keyCode"
        else -> "${engine.logTag} handleBackPress() : onKey() : $keyCode ${event?.action}"
    }
}
