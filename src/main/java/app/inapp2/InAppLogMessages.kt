/*
 * Holds the in-app utilities' fixed log lines as lambdas, so a line is only built when a logger
 * invokes it.
 */
package app.inapp2

/** The in-app module's fixed log lines. */
internal object InAppLogMessages {
    val notInitialised = { "InApp_8.6.0_Utils isInAppInitialised() : InApp module is not initialised." }
    /**
     * Reads the current activity name at each invocation, not when the object is made, and prints
     * null when none is known.
     */
    val statusLogStart = { "InApp_8.6.0_Utils logCurrentInAppState() : Current Activity: ${InAppLockHolder.getCurrentActivityName()}" }
    val listenerMissing = { "InApp_8.6.0_Utils notifyCallback() : Listener is null, cannot notify." }
    val callbackDataMissing = { "InApp_8.6.0_Utils notifyCallback() : Custom payload or campaign missing, notifying without data." }
    val campaignNotEligible = { "InApp_8.6.0_Utils isCampaignEligible() : Campaign is not eligible for display." }
    val noContextsToMatch = { "InApp_8.6.0_Utils isCampaignValidInContext() : Campaign has no contexts, valid in every context." }
    val contextsNotMatched = { "InApp_8.6.0_Utils isCampaignValidInContext() : No current context matches the campaign's." }
    val contextsMatched = { "InApp_8.6.0_Utils isCampaignValidInContext() : A current context matches the campaign's." }
    val contextCheckFailed = { "InApp_8.6.0_Utils isCampaignValidInContext() : " }
    /**
     * Bitmap and gif loading have separate start lines but share the success and failure lines
     * below.
     */
    val loadingBitmap = { "InApp_8.6.0_Utils loadImage() : Loading a bitmap." }
    val loadingGif = { "InApp_8.6.0_Utils loadImage() : Loading a gif." }
    val loadSuccess = { "InApp_8.6.0_Utils loadImage() : Image loaded." }
    /**
     * Like contextCheckFailed, this line ends after the colon with no detail of its own.
     */
    val loadFailure = { "InApp_8.6.0_Utils loadImage() : " }
    /**
     * Logout logs two steps: the start of clearing, then the clearing done under the module lock.
     */
    val logLogoutStart = { "InApp_8.6.0_InAppHandler onLogout() : Clearing in-app state." }
    val logLogoutSync = { "InApp_8.6.0_InAppHandler onLogout() : Clearing in-app state under the module lock." }
}
