package app.inapp2

import actions.ActionHandler
import actions.model.Action
import inapp.InAppPosition

/**
 * For an action, kind 0 to 5 select the call, condition, copy, navigate, share and sms messages;
 * any other value gives the user input message. z is not read. For a nudge's position, kind 2 is
 * its state cleared on an activity and any other its removal from the shown campaigns.
 */
internal class ActionLogLambda private constructor(val action: Action?, val kind: Int, private val position: InAppPosition?, private val campaignId: String?) :
    Function0<String> {
    constructor(z: ActionHandler, action: Action, kind: Int) : this(action, kind, null, null)

    constructor(position: InAppPosition, campaignId: String, kind: Int) : this(null, kind, position, campaignId)

    override fun invoke(): String {
        if (position != null) {
            return when (kind) {
                2 -> "InApp_8.6.0_Utils clearCampaignState() : Position: $position, campaign-id: $campaignId"
                else -> "InApp_8.6.0_Utils removeShownCampaign() : Position: $position, campaign-id: $campaignId"
            }
        }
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
