package actionmodel

import actions.model.Action
import app.actions.model.ActionType

/** An action that carries nothing but its type. */
class SimpleAction(val type: ActionType) : Action(type.name)
