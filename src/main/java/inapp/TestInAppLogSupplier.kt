/*
 * Supplies fixed test in-app log strings on demand, chosen by a message index. Unlike the other
 * suppliers it captures no data, so a given instance always yields the same text. The companion
 * keeps ready-made instances for indices 0 to 3, and createAndSaveBatches passes metaNullMessage
 * straight to the logger as its block.
 */
package inapp

class TestInAppLogSupplier(
    private val messageIndex: Int,
) : () -> String {
    // The owner is accepted for callers that pass themselves; it is not used.
    constructor(owner: Any?, messageIndex: Int) : this(messageIndex)

    /**
     * These shared instances can be reused by any caller, because invoking one reads only its
     * immutable index.
     */
    companion object {
        val metaSyncPendingMessage = TestInAppLogSupplier(0)

        val activityLaunchedMessage = TestInAppLogSupplier(1)

        val showInAppCalledMessage = TestInAppLogSupplier(2)

        val metaNullMessage = TestInAppLogSupplier(3)
    }

    /**
     * Any index outside 0 to 26, such as 27 or -1, falls through to the writeEventsToStorage line,
     * which is used as an error prefix.
     */
    override fun invoke() =
        when (messageIndex) {
            0 -> "InApp_8.6.0_TestInAppEventHelper trackActivityLaunchEvent(): Meta sync is pending, Updating Test InAppCache"
            1 -> "InApp_8.6.0_TestInAppEventHelper trackActivityLaunchEvent(): Activity Launched"
            2 -> "InApp_8.6.0_TestInAppEventHelper trackShowInAppCalledEvent(): "
            3 -> "createAndSaveBatches() : Test InApp Meta is Null"
            // Several texts from index 4 onward repeat, word for word, messages that
            // TestInAppEventTracker and TestInAppHelper log inline. For example, index 12 matches
            // the opening line of batchAndSyncData and index 4 matches
            // processPendingTestInAppEvents.
            4 -> "InApp_8.6.0_TestInAppEventProcessor processPendingTestInAppEvents() : Processing Pending Test InApp Events"
            5 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): Test InApp Session Not found, returning"
            6 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): Session Termination in Progress, Adding Event to Cache"
            7 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): TestInAppCampaign Meta Not found, adding it to cache"
            8 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): TestInAppEvent cannot be tracked for campaign type"
            9 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): TestInApp Session is Expired, Returning. "
            10 -> "InApp_8.6.0_TestInAppEventProcessor trackTestInAppEvent(): "
            11 -> "InApp_8.6.0_TestInAppEventProcessor trackTestInAppEvent() : Track test InApp event if required"
            12 -> "InApp_8.6.0_TestInAppHelper batchAndSyncData(): Batch and Sync Test InApp Data"
            13 -> "InApp_8.6.0_TestInAppHelper writeEventsToStorage() : TestInApp Session Termination in Progress,Returning"
            14 -> "InApp_8.6.0_TestInAppHelper batchAndSyncData(): "
            15 -> "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : Create batches for TestInApp Data"
            16 -> "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : Error writing batch"
            17 -> "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : Error deleting data points"
            18 -> "InApp_8.6.0_TestInAppHelper createAndSaveBatches() : "
            19 -> "InApp_8.6.0_TestInAppHelper syncAndTerminateSession(): Sync And Terminate TestInApp Session"
            20 -> "InApp_8.6.0_TestInAppHelper syncAndTerminateSession(): "
            21 -> "InApp_8.6.0_TestInAppHelper syncData() : Sync TestInApp Data"
            22 -> "InApp_8.6.0_TestInAppHelper syncData() : Nothing found to send."
            23 -> "InApp_8.6.0_TestInAppHelper syncData() : Batch Syncing Failed, returning"
            24 -> "InApp_8.6.0_TestInAppHelper syncData() : Account or SDK Disabled."
            25 -> "InApp_8.6.0_TestInAppHelper syncData() : "
            26 -> "InApp_8.6.0_TestInAppHelper writeEventsToStorage() : Writing Events to Storage"
            else -> "InApp_8.6.0_TestInAppHelper writeEventsToStorage(): "
        }
}
