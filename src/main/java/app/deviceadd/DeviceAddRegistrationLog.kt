/*
 * Maps a numeric id to a fixed log string. Ids 0 to 9 name DeviceAddHandler methods, and ids 10
 * and above name methods of other components. classReference is accepted but never read, so the
 * text depends on messageId alone.
 */
package app.deviceadd


class DeviceAddRegistrationLog(classReference: Any,
                               private val messageId: Int) : Function0<String> {
    override fun invoke(): String {
        // Every id from 0 to 28 has its own branch. Any other value, including negative ids, falls
        // to the final else text.
        return when(messageId) {
            0 -> {
                "Core_DeviceAddHandler processPendingRequestIfRequired() : User registration flow is not enabled. Will retry device add if required."
            }

            // The ids for catch blocks (1, 5, 9) hold only a method prefix, because the logger
            // call there also receives the throwable.
            1 -> {
                "Core_DeviceAddHandler processPendingRequestIfRequired() : "
            }

            2 -> {
                "Core_DeviceAddHandler registerGdprOptOut() : "
            }

            3 -> {
                "Core_DeviceAddHandler registerGdprOptOut() : Device Add is in progress, will send gdpr opt-out after current request completes."
            }

            4 -> {
                "Core_DeviceAddHandler registerGdprOptOut() : Initiating request to send GDPR opt out."
            }

            5 -> {
                "Core_DeviceAddHandler registerGdprOptOut() : "
            }

            // Ids 6 and 7 name registerToken, a method not defined in DeviceAddHandler.
            6 -> {
                "Core_DeviceAddHandler registerToken() : "
            }

            7 -> {
                "Core_DeviceAddHandler registerToken() : pending or Another request already in progress"
            }

            8 -> {
                "Core_DeviceAddHandler retryDeviceRegistrationIfRequired() : Device not registered yet. Will try to register device."
            }

            9 -> {
                "Core_DeviceAddHandler retryDeviceRegistrationIfRequired() : "
            }

            // From here on, the strings are unrelated to device add. They are kept in the same id
            // table, so each id must stay stable for whoever logs it.
            10 -> {
                "PushBase_8.3.0_Parser actionButtonsFromJson() : "
            }

            11 -> {
                "PushBase_8.3.0_Parser buttonFromJson() : "
            }

            12 -> {
                "PushBase_8.3.0_Parser getText() : "
            }

            13 -> {
                "PushBase_8.3.0_Parser hasTemplate() : "
            }

            14 -> {
                "InApp_8.6.0_DatabaseMigrationHelper migrateInAppStatsTable() : will migrate data"
            }

            15 -> {
                "InApp_8.6.0_DatabaseMigrationHelper migrateInAppStatsTable() : migration completed"
            }

            16 -> {
                "InApp_8.6.0_DatabaseMigrationHelper migrateInAppStatsTable() : "
            }

            17 -> {
                "InApp_8.6.0_DatabaseMigrationHelper migrateInAppV3Table() : will migrate data"
            }

            18 -> {
                "InApp_8.6.0_DatabaseMigrationHelper migrateInAppV3Table() : migration completed"
            }

            19 -> {
                "InApp_8.6.0_DatabaseMigrationHelper migrateInAppV3Table() : "
            }

            20 -> {
                "InApp_8.6.0_LocalRepositoryImpl addOrUpdateInApp() : "
            }

            21 -> {
                "InApp_8.6.0_LocalRepositoryImpl addTestInAppEvent(): "
            }

            22 -> {
                "InApp_8.6.0_LocalRepositoryImpl campaignsEligibleForDeletion() : "
            }

            23 -> {
                "InApp_8.6.0_LocalRepositoryImpl clearTestInAppSession(): Clearing Test InApp Data"
            }

            24 -> {
                "InApp_8.6.0_LocalRepositoryImpl clearTestInAppSession(): "
            }

            25 -> {
                "InApp_8.6.0_LocalRepositoryImpl deleteExpiredCampaigns() : "
            }

            26 -> {
                "InApp_8.6.0_LocalRepositoryImpl deleteExpiredCampaignsFromDb() :"
            }

            27 -> {
                "InApp_8.6.0_LocalRepositoryImpl deleteStatById() : "
            }

            28 -> {
                "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppData(): Deleting Test InApp Data"
            }

            else -> {
                "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppData(): "
            }
        }
    }
}
