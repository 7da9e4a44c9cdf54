package app.actions

import app.actions.event.ActionEvent

/** Takes the actions sent to a screen. */
fun interface ActionHandler {
    fun dispatch(event: ActionEvent)
}
