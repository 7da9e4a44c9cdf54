/*
 * Produces, when invoked, one fixed log message chosen by kind for the triggered in-app and view
 * building paths; unused is not read. Kinds 0 to 28 each have a branch, and every other value,
 * negative ones included, gives the empty payload message, so a mistyped kind still yields text
 * rather than an error.
 */
package app.inapp2

internal class TriggeredInAppLogLambda(unused: Any?, val kind: Int) : Function0<String> {
    override fun invoke(): String {
        // Some kinds share text: 0 and 1, 10 and 11, and 17 and 19 give identical strings, so the
        // text alone cannot tell those callers apart. TriggeredInAppHandler passes 0 and 1 from
        // initialiseModule and 10 and 11 from syncCampaigns.
        return when (kind) {
            0 -> "InApp_8.6.0_TriggeredInAppHandler deleteData() : "
            1 -> "InApp_8.6.0_TriggeredInAppHandler deleteData() : "
            2 -> "InApp_8.6.0_TriggeredInAppHandler onAppOpen() : "
            3 -> "InApp_8.6.0_TriggeredInAppHandler onAppOpen() : will try to process sdk initialisation"
            4 -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationFailed() : stats logging not required"
            5 -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationFailed() : "
            // Kinds 6 to 9 are the ones showEligibleCampaigns passes: its three early exits in
            // order, then its catch.
            6 -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : Module not enabled, not processing further"
            7 -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : User not on app, logging failure."
            8 -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list"
            9 -> "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : "
            10 -> "InApp_8.6.0_TriggeredInAppHandler onMetaSyncCompleted() : "
            11 -> "InApp_8.6.0_TriggeredInAppHandler onMetaSyncCompleted() : "
            // Kinds 12 to 16 are the ones initialise passes: start, already done, not initialised,
            // processing, and failure.
            12 -> "InApp_8.6.0_TriggeredInAppHandler onSdkInitialised() : "
            13 -> "InApp_8.6.0_TriggeredInAppHandler onSdkInitialised() : SDK initialisation already processed"
            14 -> "InApp_8.6.0_TriggeredInAppHandler onSdkInitialised() : module not enabled"
            15 -> "InApp_8.6.0_TriggeredInAppHandler onSdkInitialised() : processing SDK initialisation"
            16 -> "InApp_8.6.0_TriggeredInAppHandler onSdkInitialised() : "
            17 -> "InApp_8.6.0_TriggeredInAppHandler processPendingCampaignsIfAny() : "
            18 -> "InApp_8.6.0_TriggeredInAppHandler processPendingCampaignsIfAny() : will process all pending campaign"
            19 -> "InApp_8.6.0_TriggeredInAppHandler processPendingCampaignsIfAny() : "
            20 -> "InApp_8.6.0_TriggeredInAppHandler showTriggeredInAppIfPossible() : "
            21 -> "InApp_8.6.0_ViewBuilder getSelfHandledInApp() : Will try to get self handled inapp"
            22 -> "InApp_8.6.0_ViewBuilder getSelfHandledInApp() : Payload null"
            23 -> "InApp_8.6.0_ViewBuilder getSelfHandledInApp() : Delayed campaign, scheduling campaign"
            24 -> "InApp_8.6.0_ViewBuilder getSelfHandledInApp() : "
            25 -> "InApp_8.6.0_ViewBuilder getSuitableInApp() : Not active campaigns passed, no suitable campaign."
            26 -> "InApp_8.6.0_ViewBuilder showGeneralInApp() : Will try to show general inapp"
            27 -> "InApp_8.6.0_ViewBuilder showGeneralInApp() : Delayed campaign, scheduling campaign"
            28 -> "InApp_8.6.0_ViewBuilder showGeneralInApp() : "
            else -> "InApp_8.6.0_ViewBuilder showGeneralInApp() : Campaign payload empty"
        }
    }
}
