package app.inapp2

import actions.ActionHandler
import actions.model.Action

/**
 * kind 0 to 5 select the call, condition, copy, navigate, share and sms messages; any other value
 * gives the user input message. z is not read.
 */
internal class ActionLogLambda(z: ActionHandler, val action: Action, val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "InApp_8.6.0_ActionHandler callAction() : $action"
            1 -> "InApp_8.6.0_ActionHandler conditionAction() : Condition Action: $action"
            2 -> "InApp_8.6.0_ActionHandler copyAction() : $action"
            3 -> "InApp_8.6.0_ActionHandler navigateAction() : $action"
            4 -> "InApp_8.6.0_ActionHandler shareAction() : $action"
            5 -> "InApp_8.6.0_ActionHandler smsAction() : Sms Action: $action"
            else -> "InApp_8.6.0_ActionHandler userInputAction() : User input action: $action"
        }
    }
}
