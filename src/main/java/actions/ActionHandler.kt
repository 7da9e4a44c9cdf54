package actions

import android.app.Activity
import actions.model.Action
import android.view.View
import android.view.ViewGroup
import app.actions.model.ActionType
import core.model.SdkInstance
import zn.CampaignMeta

/** Performs the actions of an in-app campaign's views on the activity showing it. */
class ActionHandler(val activity: Activity?, val sdkInstance: SdkInstance) {

    /** Performs [action] of [payload]'s view [inAppView]: a dismiss takes the view off the screen. */
    fun onActionPerformed(inAppView: View, action: Action, payload: CampaignMeta) {
        sdkInstance.logger.log { "InApp_8.6.0_ActionHandler onActionPerformed() : action: $action, campaign: ${payload.campaignId}" }
        if (action.actionType == ActionType.DISMISS.name) {
            (inAppView.parent as? ViewGroup)?.removeView(inAppView)
        }
    }
}
