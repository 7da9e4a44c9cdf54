/*
 * Builds debug log text from a message id and one boolean, which is placed at the end of the text.
 * The text is produced only when invoke runs, not when the object is created. Ids 0 to 20 each
 * select a fixed prefix, and any other id falls through to the shared-preference encryption text.
 */
package app.control

/**
 * Callable as a () -> String, so it can be handed to a logger as a message supplier.
 */
internal class DebugLogMessage(private val flag: Boolean, private val messageId: Int) :
    () -> String {

    /**
     * Example: DebugLogMessage(true, 4)() returns "Core_Utils canProcessRequestInCurrentState() :
     * can process request? true".
     */
    override fun invoke(): String = when (messageId) {
        0 -> "Core_ComplianceHelper disableSdk(): isAsyncOperation: $flag"
        1 -> "Core_ComplianceHelper enableSdk(): isAsyncOperation: $flag"
        2 -> "PushBase_8.3.0_NotificationHandler handleNotification() : isReNotification: $flag"
        // Unlike the other ids, this text has no tag before the method name.
        3 -> "updateUserDeletionInProgressState(): State - $flag"
        4 -> "Core_Utils canProcessRequestInCurrentState() : can process request? $flag"
        5 -> "Core_Utils hasStorageEncryptionRequirementsMet(): check passed? $flag"
        6 -> "PushBase_8.3.0_PermissionHandler checkNotificationPermissionState(): isNotificationEnabled = $flag"
        7 -> "InApp_8.6.0_InAppRepository isModuleEnabled() : $flag"
        // The shouldIgnoreCachedValue part is fixed text, always false; only shouldTriggerSync
        // takes the flag.
        8 -> "Core_PermissionTracker trackNotificationPermissionState() : shouldIgnoreCachedValue: false, shouldTriggerSync: $flag"
        9 -> "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: $flag"
        10 -> "Core_ReportsManager backgroundSync() : Did report add succeed for all instances? $flag"
        // The trailing space after the flag is part of the returned text, as it is for id 12.
        11 -> "InApp_8.6.0_ConfigurationChangeHandler dismissNudgeCampaigns() : Dismissing Nudge InApp campaigns & Clearing Cache, shouldDismissInApp: $flag "
        12 -> "InApp_8.6.0_ConfigurationChangeHandler onConfigurationChanged() : $flag "
        13 -> "InApp_8.6.0_DeliveryLogger isStatsLoggingEnabled() : $flag"
        14 -> "InApp_8.6.0_InAppController updateSessionTerminationInProgressState(): $flag"
        15 -> "InApp_8.6.0_InAppModuleManager updateInAppVisibility(): Visibility State: $flag"
        16 -> "InApp_8.6.0_Utils canShowInApp() : Can show InApp? $flag"
        17 -> "Core_AuthorityHandler isAuthorityBlocked(): $flag"
        18 -> "InApp_8.6.0_ViewEngineUtils updateTextSizeOnFocusChange() : hasFocus:$flag"
        19 -> "AlteDor_1.3.0_Evaluator evaluateEnrichedEvent() : $flag"
        20 -> "AlteDor_1.3.0_Evaluator hasCampaignSecondaryPathExpired() : $flag"
        else -> "Core_StorageUtils shouldEncryptSharedPreference(): $flag"
    }
}
