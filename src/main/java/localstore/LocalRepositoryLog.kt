/*
 * Supplies fixed log text for local repository operations, chosen by variant. Because the class is
 * a function returning a String, the text is built only when the logger invokes it. Most entries
 * end in a bare " : " prefix that serves as the whole message, while a few describe the step, such
 * as updating versus adding an attribute.
 */
package localstore

import local.LocalRepository

class LocalRepositoryLog(
    component: LocalRepository,
    private val variant: Int,
) : () -> String {

    // Builds the message selected by variant.
    override fun invoke(): String = when (variant) {
        // Variants 0 to 2 cover addOrUpdateAttribute and variants 3 to 5 cover
        // addOrUpdateDeviceAttribute, each in update, add and prefix-only form.
        0 -> "Core_LocalRepositoryImpl addOrUpdateAttribute() : Updating attribute"
        1 -> "Core_LocalRepositoryImpl addOrUpdateAttribute() : Adding attribute"
        2 -> "Core_LocalRepositoryImpl addOrUpdateAttribute() : "
        3 -> "Core_LocalRepositoryImpl addOrUpdateDeviceAttribute() : Updating device attribute"
        4 -> "Core_LocalRepositoryImpl addOrUpdateDeviceAttribute() : Add device attribute"
        5 -> "Core_LocalRepositoryImpl addOrUpdateDeviceAttribute() : "
        6 -> "Core_LocalRepositoryImpl clearCachedData() : "
        7 -> "Core_LocalRepositoryImpl clearTrackedData(): "
        8 -> "Core_LocalRepositoryImpl clearData() : Clearing data"
        9 -> "Core_LocalRepositoryImpl deleteBatch() : "
        10 -> "Core_LocalRepositoryImpl deleteInteractionData() : Deleting datapoints"
        11 -> "Core_LocalRepositoryImpl deleteInteractionData() : "
        12 -> "Core_LocalRepositoryImpl deletedLastFailedBatchSyncData() : "
        13 -> "Core_LocalRepositoryImpl getAttributeByName() : "
        // Variants 14, 15 and 16 give identical text, as do 21 and 23, and 25 and 26, so a logged
        // line alone does not show which variant produced it.
        14 -> "Core_LocalRepositoryImpl getBatchedData() : "
        15 -> "Core_LocalRepositoryImpl getBatchedData() : "
        16 -> "Core_LocalRepositoryImpl getBatchedData() : "
        // Variants 17 to 20 describe the different paths getCurrentUserId can take to obtain a
        // unique id.
        17 -> "Core_LocalRepositoryImpl getCurrentUserId() : Generating new unique-id"
        18 -> "Core_LocalRepositoryImpl getCurrentUserId() : unique-id present in DB"
        19 -> "Core_LocalRepositoryImpl getCurrentUserId() : reading unique id from shared preference."
        20 -> "Core_LocalRepositoryImpl getCurrentUserId() : generating unique id from fallback, something went wrong."
        21 -> "Core_LocalRepositoryImpl getDataPoints() : "
        22 -> "Core_LocalRepositoryImpl getDataPoints() : Empty Cursor"
        23 -> "Core_LocalRepositoryImpl getDataPoints() : "
        24 -> "Core_LocalRepositoryImpl getDeviceAttributeByName() : "
        25 -> "Core_LocalRepositoryImpl getPendingBatchCount() : "
        26 -> "Core_LocalRepositoryImpl getPendingBatchCount() : "
        27 -> "Core_LocalRepositoryImpl getUserUniqueId() : "
        // Variant 28 is the last explicit case; every other value, including negatives, gets the
        // removeExpiredData message.
        28 -> "Core_LocalRepositoryImpl isAttributePresentInCache() : "
        else -> "Core_LocalRepositoryImpl removeExpiredData() : Deleting expired data"
    }
}
