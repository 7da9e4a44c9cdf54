/*
 * Supplies fixed log text for several components, chosen by variant: local repository operations,
 * the in-app helper, the API manager, the payload builder and the authority handler. The text is
 * built only when the logger invokes the function.
 */
package localstore

class LocalRepositoryMessages(owner: Any, private val variant: Int) : () -> String {

    // Builds the message selected by variant.
    override fun invoke(): String = when (variant) {
        // Variant 0 is the prefix-only form of the removeExpiredData message, whose descriptive
        // form is LocalRepositoryLog's default case.
        0 -> "Core_LocalRepositoryImpl removeExpiredData() : "
        1 -> "Core_LocalRepositoryImpl removeUserConfigurationOnLogout() : "
        2 -> "Core_LocalRepositoryImpl updateBatchNumber() : "
        3 -> "Core_LocalRepositoryImpl storeLastFailedBatchSyncData() : "
        4 -> "Core_LocalRepositoryImpl storeNetworkDataEncryptionKey(): "
        5 -> "Core_LocalRepositoryImpl storeNotificationPermissionTrackedTime() : "
        6 -> "Core_LocalRepositoryImpl storeUserSession() : "
        7 -> "Core_LocalRepositoryImpl updateBatch() : "
        8 -> "Core_LocalRepositoryImpl writeBatch() : "
        // The version in these in-app messages is fixed literal text.
        9 -> "InApp_8.6.0_MoEInAppHelper getSelfHandledInApp() : Instance not found"
        10 -> "InApp_8.6.0_MoEInAppHelper getSelfHandledInApp() : "
        11 -> "InApp_8.6.0_MoEInAppHelper selfHandledDismissed() : "
        12 -> "InApp_8.6.0_MoEInAppHelper showInApp() : Instance not initialised, cannot process further"
        13 -> "InApp_8.6.0_MoEInAppHelper showNudge() : Instance not initialised, cannot process further"
        // Variants 14 to 23 belong to the API manager; 17 and 23 give the same deviceAdd text.
        14 -> "Core_ApiManager authorizeDevice() : "
        15 -> "Core_ApiManager configApi() : "
        16 -> "Core_ApiManager deleteUser() : "
        17 -> "Core_ApiManager deviceAdd() : "
        18 -> "Core_ApiManager fetchAuthorities(): "
        19 -> "Core_ApiManager reportAdd(): "
        20 -> "Core_ApiManager reportAdd(): "
        21 -> "Core_ApiManager reportAdd() : "
        22 -> "Core_ApiManager sendLog() : "
        23 -> "Core_ApiManager deviceAdd() : "
        24 -> "Core__PayloadBuilder remoteLogToJson() : "
        25 -> "Core__PayloadBuilder remoteLogToJson() : "
        26 -> "Core_AuthorityHandler initializeAuthorityFromLocalStorage(): "
        27 -> "Core_AuthorityHandler initializeAuthorityFromLocalStorage(): already initialized"
        // Variant 28 and every value not matched above, including negatives, give the same
        // isAuthorityBlocked text.
        28 -> "Core_AuthorityHandler isAuthorityBlocked(): "
        else -> "Core_AuthorityHandler isAuthorityBlocked(): "
    }
}
