/*
 * Provides lazy message builders for sync scheduling and in-app actions. Each returns a lambda
 * that interpolates its String argument only when invoked. Two top-level functions cover
 * background sync. InAppStringLogMessage groups the in-app texts by the method tag they carry.
 */
package core.sync

/**
 * This and ScheduleBackgroundSyncLogMessage both take a sync type string; this one tags the
 * if-required check, the other tags the scheduling itself.
 */
internal fun StringLogMessage(syncType: String) =
    { "Core_SyncHandler scheduleBackgroundSyncIfRequired() : SyncType: $syncType" }

internal fun ScheduleBackgroundSyncLogMessage(syncType: String) =
    { "Core_SyncHandler scheduleBackgroundSync() : Scheduling background sync, type: $syncType" }

/**
 * Action builders append the action string to the text, so invalidCallAction("x") ends with 'Not a
 * valid call action. x'.
 */
internal object InAppStringLogMessage {

    fun appendOsTypeIfRequired(osType: String) =
        { "InApp_8.6.0_ApiManager appendOSTypeIfRequired(): Appending OS Type - $osType to the request" }

    fun trackInAppShownEvent(campaignId: String) =
        { "InApp_8.6.0_TestInAppEventHelper trackInAppShownEvent(): Track InApp Shown Event - $campaignId" }

    fun invalidCallAction(action: String) =
        { "InApp_8.6.0_ActionHandler callAction() : Not a valid call action. $action" }

    fun invalidCallNumber(action: String) =
        { "InApp_8.6.0_ActionHandler callAction() : Empty/Invalid number. $action" }

    fun invalidCopyAction(action: String) =
        { "InApp_8.6.0_ActionHandler copyAction() : Not a valid copy action, $action" }

    fun blankCopyText(action: String) =
        { "InApp_8.6.0_ActionHandler copyAction() : Text to copy is blank, aborting $action" }

    fun invalidShareAction(action: String) =
        { "InApp_8.6.0_ActionHandler shareAction() : Not a valid share action. $action" }

    fun emptyShareText(action: String) =
        { "InApp_8.6.0_ActionHandler shareAction() : Text empty, aborting. $action" }

    fun invalidSmsAction(action: String) =
        { "InApp_8.6.0_ActionHandler smsAction() : Not a valid sms action. $action" }

    fun missingSmsContent(action: String) =
        { "InApp_8.6.0_ActionHandler smsAction() : Number or message is null, $action" }

    fun invalidTrackAction(action: String) =
        { "InApp_8.6.0_ActionHandler trackAction() : Not a valid track action. $action" }

    fun blankEventName(action: String) =
        { "InApp_8.6.0_ActionHandler trackEvent() : Event name is blank, cannot track. $action" }

    fun blankAttributeName(action: String) =
        { "InApp_8.6.0_ActionHandler trackUserAttribute() : Attribute name is blank, cannot track, $action" }

    /**
     * The activity name goes straight after the colon, so blockedOnScreen("MainActivity") ends
     * with 'InApp blocked on screen: MainActivity'.
     */
    fun blockedOnScreen(activityName: String) =
        { "InApp_8.6.0_Evaluator canShowInAppOnActivity() : InApp blocked on screen: $activityName" }

    fun clearNudgesCache(activityName: String) =
        { "InApp_8.6.0_InAppModuleManager clearNudgesCache() : Activity name: $activityName" }

    fun getCurrentActivityName(activityName: String) =
        { "InApp_8.6.0_InAppModuleManager getCurrentActivityName() : Activity Name: $activityName" }

    /**
     * The five builders from fetchedFromCache to addingToList share one method tag. Their texts
     * describe a cache-first lookup that falls back to storage and ends in not found. Each puts
     * the campaign id into the text unchanged.
     */
    fun fetchedFromCache(campaignId: String) =
        { "InApp_8.6.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId fetched from cache" }

    fun notInCache(campaignId: String) =
        { "InApp_8.6.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId not available in cache, trying to fetch from storage" }

    fun fetchedFromStorage(campaignId: String) =
        { "InApp_8.6.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId fetched from storage" }

    fun campaignNotFound(campaignId: String) =
        { "InApp_8.6.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignId not found" }

    fun addingToList(campaignId: String) =
        { "InApp_8.6.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : adding $campaignId to list" }

    /**
     * No space follows 'Campaign-id:', so the id sits directly against the colon.
     */
    fun removeAutoDismissRunnable(campaignId: String) =
        { "InApp_8.6.0_ViewHandler removeAutoDismissRunnable() : Campaign-id:$campaignId" }
}
