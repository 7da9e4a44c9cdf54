package app.inapp2

/** The log lines of the in-app module's failed state updates. */
internal object ActionLogMessages {
    val clearStateFailed = { "InApp_8.6.0_Utils clearCampaignState() : Could not clear the campaign's state." }
    val removeShownFailed = { "InApp_8.6.0_Utils removeShownCampaign() : Could not remove the shown campaign." }
}
