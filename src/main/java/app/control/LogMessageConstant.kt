/*
 * Turns a numeric id into a fixed log string when the logger invokes it. The companion holds
 * shared instances for ids 0 to 5, and other callers create instances with other ids directly, as
 * CoreController does with 18. Ids 3 and 4 read SdkInstanceManager each time they run, so one
 * shared instance always reports the current state.
 */
package app.control

internal class LogMessageConstant(private val messageId: Int) : () -> String {

    companion object {
        /**
         * The companion covers only ids 0 to 5; ids 6 to 28 and the fallback are reached only by
         * creating an instance with that id.
         */
        val uniqueIdEmptyMessage = LogMessageConstant(0)

        val storageDisabledMessage = LogMessageConstant(1)

        val couponDialogMessage = LogMessageConstant(2)

        val instanceCountMessage = LogMessageConstant(3)

        val defaultInstanceMessage = LogMessageConstant(4)

        val maxLimitMessage = LogMessageConstant(5)
    }

    override fun invoke(): String = when (messageId) {
        0 -> "Unique Id cannot be empty. Not Accepted"
        1 -> "Core_CoreInternalHelper isStorageAndAPICallEnabled(): Storage and network calls are disabled."
        2 -> "Core_CouponCodeHandler showDialogIfRequired() : "
        // Reads the instance count when the text is built, so the same object gives different text
        // as instances are added.
        3 -> "Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: ${SdkInstanceManager.instances.size}"
        // Reports only whether a default instance exists, as true or false, not its identity.
        4 -> "Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised? ${SdkInstanceManager.defaultInstance != null}"
        5 -> "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached."
        // Several ids share one text, such as 6 and 7, 8 and 9, 12 and 13, and 24 and 27, so the
        // text alone does not show which call site logged.
        6 -> "Core_ComplianceHelper clearData() : "
        7 -> "Core_ComplianceHelper clearData() : "
        8 -> "Core_ComplianceHelper disableDataTracking() : "
        9 -> "Core_ComplianceHelper disableDataTracking() : "
        10 -> "Core_ComplianceHelper disableSdk(): SDK Already Disabled"
        11 -> "Core_ComplianceHelper disableSdk() : "
        12 -> "Core_ComplianceHelper enableDataTracking() : "
        13 -> "Core_ComplianceHelper enableDataTracking() : "
        14 -> "Core_ComplianceHelper enableSdk(): SDK Already Enabled"
        15 -> "Core_ComplianceHelper enableSdk() : "
        16 -> "Core_ComplianceHelper notifyDataTrackingPreferenceChange() : "
        17 -> "Core_ComplianceHelper updateInstanceConfig() : "
        18 -> "Core_CoreController addObserver() : "
        19 -> "Core_CoreController deleteUser() : "
        20 -> "Core_CoreController logoutUser() : "
        21 -> "Core_CoreController registerActivityLifecycle() : "
        22 -> "Core_CoreController registerActivityLifecycle() : Observer registered"
        23 -> "Core_CoreController registerActivityLifecycle() : Registering observer."
        24 -> "Core_CoreController registerProcessLifecycleObserver() : "
        25 -> "Core_CoreController registerProcessLifecycleObserver() : Observer already registered."
        26 -> "Core_CoreController registerProcessLifecycleObserver() : Moving to main thread to register."
        27 -> "Core_CoreController registerProcessLifecycleObserver() : "
        // Id 29 and every id outside 0 to 28, negatives included, yield the setUniqueId text.
        28 -> "Core_CoreController setAlias() : "
        else -> "Core_CoreController setUniqueId() : "
    }
}
