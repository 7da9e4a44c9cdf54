/*
 * Maps a fixed index to one constant log text, and the text is only picked when invoke is called.
 * The companion keeps one shared instance for each index from 0 to 22. Index 22 has no branch of
 * its own and reaches the else text, as does any other index that is not listed.
 */
package logmessages

/**
 * Any Int is accepted here, so 22, -1 and 99 all produce the feature-status text.
 */
internal class CoreLogMessage(
    private val index: Int,
) : Function0<String> {
    override fun invoke(): String {
        // Every branch returns a literal, so repeated calls give equal strings and read nothing
        // beyond index.
        return when (index) {
            // Some texts end in " : ", while others, such as 1 and 4, are complete sentences.
            0 -> "Core_ApiUtils jsonArrayToStringSet() : "
            1 -> "Core_Utils addRequiredNetworkTypeToJob() : Setting required network type on API level 34 or above."
            2 -> "Core_Utils addRequiredNetworkTypeToJob() : "
            3 -> "Core_Utils canProcessRequestInCurrentState() : Check if SDK can process request  in current state."
            4 -> "Core_Utils canProcessRequestInCurrentState() : Account Disabled, cannot process request."
            5 -> "Core_Utils canProcessRequestInCurrentState() : Storage and/or API call are disabled, cannot process request"
            6 -> "Core_Utils cancelScheduledJob() : no scheduled job"
            7 -> "Core_Utils cancelScheduledJob() : "
            8 -> "Core_Utils getAppVersionMeta() : "
            9 -> "Core_Utils getIntegratedModuleInfo : failed loading modules"
            10 -> "Core_Utils getNetworkType()"
            11 -> "Core_Utils hasPermission() : "
            12 -> "Core_Utils isGif() : "
            13 -> "Core_Utils isMainThread() : "
            14 -> "Core_Utils isUserRegistered(): User registration is enabled, but the user is not registered."
            15 -> "Core_Utils isUserRegistered(): User registration is enabled, all checks passed."
            16 -> "Core_Utils isUserRegistered(): User registration is not enabled, the check is not required."
            17 -> "Core_Utils jsonToBundle() : "
            18 -> "Core_Utils logJsonArray() : "
            19 -> "Core_Utils postOnMainThread() : "
            20 -> "Core_DeviceUtils getAndroidId()"
            21 -> "Core_Mapper fromJson() : "
            else -> "Core_Mapper featureStatusToJson() : "
        }
    }

    /**
     * Each constant is created once, when the companion is initialized, and is then reused; its
     * name follows the text that its index selects.
     */
    public companion object {
        internal val JSON_ARRAY_TO_STRING_SET: CoreLogMessage = CoreLogMessage(0)
        internal val ADD_REQUIRED_NETWORK_TYPE_API34: CoreLogMessage = CoreLogMessage(1)
        internal val ADD_REQUIRED_NETWORK_TYPE: CoreLogMessage = CoreLogMessage(2)
        internal val CAN_PROCESS_REQUEST: CoreLogMessage = CoreLogMessage(3)
        internal val ACCOUNT_DISABLED: CoreLogMessage = CoreLogMessage(4)
        internal val STORAGE_DISABLED: CoreLogMessage = CoreLogMessage(5)
        internal val CANCEL_JOB_NO_SCHEDULED: CoreLogMessage = CoreLogMessage(6)
        internal val CANCEL_SCHEDULED_JOB: CoreLogMessage = CoreLogMessage(7)
        internal val APP_VERSION_META: CoreLogMessage = CoreLogMessage(8)
        internal val INTEGRATED_MODULE_INFO_FAILED: CoreLogMessage = CoreLogMessage(9)
        internal val NETWORK_TYPE: CoreLogMessage = CoreLogMessage(10)
        internal val HAS_PERMISSION: CoreLogMessage = CoreLogMessage(11)
        internal val IS_GIF: CoreLogMessage = CoreLogMessage(12)
        internal val IS_MAIN_THREAD: CoreLogMessage = CoreLogMessage(13)
        /**
         * Indexes 14 to 16 cover the three user registration outcomes: not registered, all checks
         * passed, and check not required.
         */
        internal val USER_REGISTRATION_NOT_REGISTERED: CoreLogMessage = CoreLogMessage(14)
        internal val USER_REGISTRATION_PASSED: CoreLogMessage = CoreLogMessage(15)
        internal val USER_REGISTRATION_DISABLED: CoreLogMessage = CoreLogMessage(16)
        internal val JSON_TO_BUNDLE: CoreLogMessage = CoreLogMessage(17)
        internal val LOG_JSON_ARRAY: CoreLogMessage = CoreLogMessage(18)
        internal val POST_ON_MAIN_THREAD: CoreLogMessage = CoreLogMessage(19)
        internal val GET_ANDROID_ID: CoreLogMessage = CoreLogMessage(20)
        internal val MAPPER_FROM_JSON: CoreLogMessage = CoreLogMessage(21)
        /**
         * 22 is matched by the else branch, not by a numbered one.
         */
        internal val FEATURE_STATUS_TO_JSON: CoreLogMessage = CoreLogMessage(22)
    }
}
