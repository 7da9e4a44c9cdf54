/*
 * Builds one log message string for a campaign payload, choosing the text by the integer type
 * fixed at construction. The string is assembled on each invoke() call rather than when the object
 * is created, and callers such as MultiTypeTask.displayInApp pass the object to the logger as a
 * Function0.
 */
package app.ui

import zn.CampaignPayload

// Builds the in-app log message selected by type for the given campaign payload.
class InAppLogLambda(@JvmField val payload: CampaignPayload, @JvmField val type: Int) : Function0<Any?> {

    /**
     * The owner argument is dropped; only payload and type are kept, so the message does not
     * depend on who created the lambda.
     */
    constructor(owner: Any?, payload: CampaignPayload, type: Int) : this(payload, type)

    /**
     * Each call rebuilds the text from the payload's current fields. Most branches interpolate
     * payload.a, while types 0, 17 and 18 embed the whole payload through its toString.
     */
    override fun invoke(): Any? {
        // Types 0 to 26 map to fixed messages, and any other value, including negatives, falls
        // through to the else branch. For example, type 14 with payload.a equal to "x1" yields
        // "...Add campaignId: x1 to scheduled in-app cache".
        return when (type) {
            0 -> "InApp_8.6.0_ShowTestInApp displayTestInAppIfPossible() : payload: $payload"
            1 -> "InApp_8.6.0_ActionHandler conditionAction() : Not a valid condition action, ${payload.a}"
            2 -> "InApp_8.6.0_ActionHandler conditionAction() : Did not find view with id, ${payload.a}"
            3 -> "InApp_8.6.0_ActionHandler conditionAction() : Given view is not a rating widget, ${payload.a}"
            4 -> "InApp_8.6.0_ActionHandler customAction() : Not a custom Action, ${payload.a}"
            5 -> "InApp_8.6.0_ActionHandler navigateAction() : Not a navigation action, ${payload.a}"
            6 -> "InApp_8.6.0_ActionHandler navigateToNotificationSettingsAction() : Not a NavigateToSettingsAction, ${payload.a}"
            7 -> "InApp_8.6.0_ActionHandler ratingChangeAction() : Not a RatingChangeAction, ${payload.a}"
            8 -> "InApp_8.6.0_ActionHandler requestNotificationPermissionAction() : Not a RequestNotificationAction, ${payload.a}"
            9 -> "InApp_8.6.0_ActionHandler setTextAction() : Not a SetTextAction, ${payload.a}"
            10 -> "InApp_8.6.0_ActionHandler userInputAction() : Not a valid user input action, ${payload.a}"
            11 -> "InApp_8.6.0_ActionHandler userInputAction() : given view is not rating, aborting, ${payload.a}"
            // Type 12 is the only branch that also reads payload.g, appending its name after the
            // campaign id.
            12 -> "InApp_8.6.0_ConfigurationChangeHandler saveLastInAppShownData() : Saving last in-app shown data: ${payload.a} ${payload.g.name}"
            // Type 13 logs the id with no extra text, so it reads only payload.a.
            13 -> "InApp_8.6.0_InAppController onInAppShown() : ${payload.a}"
            14 -> "InApp_8.6.0_InAppController scheduleInApp(): Add campaignId: ${payload.a} to scheduled in-app cache"
            15 -> "InApp_8.6.0_InAppController scheduleInApp(): Unable to schedule an in-app campaign for campaignId: ${payload.a}"
            16 -> "InApp_8.6.0_InAppModuleManager addInAppToViewHierarchy(): showing campaign ${payload.a} "
            17 -> "getContainerIdFromCampaignPayload() : $payload"
            18 -> "InApp_8.6.0_ViewBuilder getPayloadForCampaign() : Campaign Payload: $payload"
            19 -> "showDelayInApp(): Executing for campaignId:${payload.a}"
            20 -> "showDelayInApp(): Module disabled. Cannot show campaign: ${payload.a}."
            21 -> "showDelayInApp(): Executing for campaignId: ${payload.a}"
            22 -> "showDelayInApp(): Remove campaignId:${payload.a} from cache"
            23 -> "InApp_8.6.0_ViewHandler addInAppToViewHierarchy() : Attaching campaign: ${payload.a}"
            24 -> "InApp_8.6.0_ViewHandler addInAppToViewHierarchy(): another campaign visible, cannot show campaign ${payload.a}"
            25 -> "InApp_8.6.0_ViewHandler addInAppToViewHierarchy() : Cannot show campaign: ${payload.a} , Max nudges display limit has reached."
            // Type 26 also appends payload.d after the id as the auto-dismiss interval.
            26 -> "InApp_8.6.0_ViewHandler autoDismissInAppIfRequired() : adding auto dismiss for ${payload.a} with interval ${payload.d}"
            else -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : Building View for InApp Campaign with Id: ${payload.a}"
        }
    }
}
