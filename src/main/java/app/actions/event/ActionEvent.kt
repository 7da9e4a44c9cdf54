package app.actions.event

import app.actions.model.ActionType

/** An action for a handler, by its type. */
class ActionEvent(@JvmField val type: ActionType)
