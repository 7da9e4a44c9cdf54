/*
 * Maps a numeric messageId to one constant log line for the local repository, the mapper and a
 * campaign-table migration. The text is returned only when invoke runs. InAppDbMapper passes
 * StorageLog(this, 25) from its batch cursor reader and StorageLog(this, 26) from its event cursor
 * reader.
 */
package app.inapp.storage

import kotlin.jvm.internal.Lambda

/** Log messages of the storage layer, selected by [messageId]. */
class StorageLog(
    owner: Any,
    private val messageId: Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Several ids share the same text, e.g. 5, 6 and 7 or 13 and 14, so the message alone does not
     * tell those call sites apart; any id outside 0 to 28 returns the last branch's text.
     */
    override fun invoke(): Any = when (messageId) {
        0 -> "InApp_8.6.0_LocalRepositoryImpl deleteInteractionData() : Deleting datapoints"
        1 -> "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppEvents() : Deleting TestInApp Data Point Failed"
        2 -> "InApp_8.6.0_LocalRepositoryImpl deleteInteractionData() : "
        3 -> "InApp_8.6.0_LocalRepositoryImpl getAllCampaignIds() : "
        4 -> "InApp_8.6.0_LocalRepositoryImpl getAllCampaigns() : "
        5 -> "InApp_8.6.0_LocalRepositoryImpl getBatchedData() : "
        6 -> "InApp_8.6.0_LocalRepositoryImpl getBatchedData() : "
        7 -> "InApp_8.6.0_LocalRepositoryImpl getBatchedData() : "
        8 -> "InApp_8.6.0_LocalRepositoryImpl getCampaignById() : "
        9 -> "InApp_8.6.0_LocalRepositoryImpl getGeneralCampaigns() : "
        10 -> "InApp_8.6.0_LocalRepositoryImpl selfHandledCampaigns() : "
        11 -> "InApp_8.6.0_LocalRepositoryImpl getPushPermissionRequestCount() : "
        12 -> "InApp_8.6.0_LocalRepositoryImpl selfHandledCampaigns() : "
        13 -> "InApp_8.6.0_LocalRepositoryImpl getStats() : "
        14 -> "InApp_8.6.0_LocalRepositoryImpl getStats() : "
        15 -> "InApp_8.6.0_LocalRepositoryImpl getStoredCampaigns() : "
        16 -> "InApp_8.6.0_LocalRepositoryImpl getStoredCampaigns() : "
        17 -> "InApp_8.6.0_LocalRepositoryImpl getTestInAppDataPoints(): Batch Size 100"
        18 -> "InApp_8.6.0_LocalRepositoryImpl getDataPoints() : Empty Cursor"
        19 -> "InApp_8.6.0_LocalRepositoryImpl getTestInAppDataPoints() : "
        20 -> "InApp_8.6.0_LocalRepositoryImpl getTriggerCampaigns() : "
        21 -> "InApp_8.6.0_LocalRepositoryImpl updateStateForCampaign() : "
        22 -> "InApp_8.6.0_LocalRepositoryImpl updateStateForCampaign() : "
        23 -> "InApp_8.6.0_LocalRepositoryImpl writeStats(): will write in-app stats to storage."
        24 -> "InApp_8.6.0_LocalRepositoryImpl writeStats() : "
        25 -> "InApp_8.6.0_Marshaller batchDataFromCursor():"
        26 -> "InApp_8.6.0_Marshaller testInAppDataPointFromCursor():"
        // Ids 27 and 28 and the fallback carry a different module prefix from the ids before them.
        27 -> "PushBase_8.3.0_DatabaseMigrationHelper migrateCampaignListTable() : will migrate data"
        28 -> "PushBase_8.3.0_DatabaseMigrationHelper migrateCampaignListTable() : migration completed"
        else -> "PushBase_8.3.0_DatabaseMigrationHelper migrateCampaignListTable() : "
    }
}
