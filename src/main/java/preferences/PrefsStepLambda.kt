/*
 * Gives the log lines of the storage encryption check and its migration as objects that build
 * their text on call: each one holds a kind number, and invoking it picks the matching line. The
 * owner passed in is not kept.
 */
package preferences

/**
 * The log lines of the storage encryption check at start-up and of the preferences and database
 * migration it may run. The owner is the object logging; the kind picks the line.
 */
class PrefsStepLambda(@Suppress("UNUSED_PARAMETER") owner: Any?, private val kind: Int) : () -> String {
    /**
     * Kinds 3 to 7, 14 and 16, and any number below 0 or above 21, fall to the else line.
     */
    override fun invoke(): String = when (kind) {
        0 -> "$TAG removeEncryptedData() : deleting the encrypted preferences and database"
        1 -> "$TAG removeEncryptedData() : encrypted data deleted"
        2 -> "$TAG removeEncryptedData() : "
        8 -> "$TAG deleteInteractionsDatabase() : moving the data out of the plain database"
        9 -> "$TAG checkStorageEncryption() : checking the stored encryption state"
        10 -> "$TAG checkStorageEncryption() : encryption turned off, removing the encrypted data"
        11 -> "$TAG checkStorageEncryption() : encryption turned on, moving the plain data"
        12 -> "$TAG checkStorageEncryption() : moving the preferences to the current scheme"
        13 -> "$TAG checkStorageEncryption() : encryption state stored"
        15 -> "$TAG storeEncryptionState() : storing the encryption state"
        // Kinds 17 to 21 use the migration helper's tag; every other kind uses TAG.
        17 -> "$MIGRATION_TAG migrate() : migrating the preferences"
        18 -> "$MIGRATION_TAG migrate() : migration completed"
        19 -> "$MIGRATION_TAG migrate() : migrating the database"
        20 -> "$MIGRATION_TAG migrate() : database migrated"
        21 -> "$MIGRATION_TAG migrate() : database migration failed"
        else -> "$TAG checkStorageEncryption() : "
    }

    companion object {
        private const val TAG = "Core_StorageEncryptionHandler"
        private const val MIGRATION_TAG = "Core_DatabaseMigrationHelper"

        /**
         * Shared instances for kinds 0, 1 and 2 with no owner, so callers can reuse them instead
         * of making new objects.
         */
        @JvmField
        val deleteStartMessage = PrefsStepLambda(null, 0)

        @JvmField
        val deleteCompleteMessage = PrefsStepLambda(null, 1)

        @JvmField
        val deleteErrorMessage = PrefsStepLambda(null, 2)
    }
}
