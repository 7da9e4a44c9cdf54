/*
 * Turns a back-key press on an HTML in-app view into a DISMISS action on the engine's container.
 * Every key event is logged. Only ACTION_DOWN of KEYCODE_BACK is consumed, so the matching
 * ACTION_UP, other keys and a null event return false and pass on.
 */
package app.inapp.view

import android.view.KeyEvent
import android.view.View

import actions.ActionHandler

import actionmodel.SimpleAction

import app.actions.model.ActionType

import app.inapp2.InAppLockHolder

class BackPressKeyListener(private val engine: HtmlViewEngine) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        try {
            val sdkInstance = engine.sdkInstance

            sdkInstance.logger.log { "${engine.logTag} handleBackPress() : onKey() : $keyCode ${event?.action}" }
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                sdkInstance.logger.log(message = InAppLogMessage(engine, 6))
                val container = engine.container
                // With no container yet, the press is still consumed but nothing is dismissed.
                if (container != null) {
                    ActionHandler(
                        InAppLockHolder.getActivity(),
                        sdkInstance
                    ).onActionPerformed(container, SimpleAction(ActionType.DISMISS), engine.payload)
                }
                return true
            }
        } catch (e: Throwable) {
            val sdkInstance = engine.sdkInstance
            sdkInstance.logger.log(1, e, message = InAppLogMessage(engine, 7))
        }
        return false
    }
}
