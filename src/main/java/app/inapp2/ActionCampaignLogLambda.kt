/*
 * Builds a log message for a campaign action when invoked: kind 0 gives the dismiss text, any
 * other value the navigate text, both with the campaign id.
 */
package app.inapp2

import actions.ActionHandler
import actions.model.Action
import zn.CampaignMeta

internal class ActionCampaignLogLambda(z: ActionHandler, val action: Action, val payload: CampaignMeta, val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "InApp_8.6.0_ActionHandler dismissAction() : $action, Campaign Id: ${payload.campaignId}"
            else -> "InApp_8.6.0_ActionHandler navigateAction() : $action, Campaign Id: ${payload.campaignId}"
        }
    }
}
