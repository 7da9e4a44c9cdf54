package authority

import android.content.Context
import app.control.SdkRegistry
import app.inapp2.AuthorityLogSupplier
import core.model.SdkInstance
import entities.AuthorityEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref
import localstore.LocalRepositoryMessages
import sync.AuthorityTaskAction

/**
 * Provides the first non-blocked authority, syncing authorities from the server when none is available.
 */
internal class AuthorityHandler(val appContext: Context, val sdkInstance: SdkInstance) {

    /**
     * Reading this before initializeAuthorityFromLocalStorage has run throws.
     * updateAuthorityFromServer reads it without checking, so it relies on the caller having
     * loaded it first.
     */
    lateinit var authorities: ArrayList<AuthorityEntity>

    /**
     * Guards loading, server sync and the filtering in getNonBlockedAuthority.
     */
    val lock = Any()

    fun getNonBlockedAuthority(): String? {
        try {
            sdkInstance.logger.log(message = AuthorityLogMessage(this, 0))
            // This check is made without the lock. initializeAuthorityFromLocalStorage checks
            // again under the lock, so concurrent first calls load only once.
            if (!this::authorities.isInitialized) { // Check if authorities is initialised
                // Authorities are not initialised, fetch from local storage
                initializeAuthorityFromLocalStorage()
            }

            // The Ref is handed to the log supplier, which reads whatever list the element holds
            // when the message is built.
            val nonBlockedAuthority = Ref.ObjectRef<List<AuthorityEntity>>()
            nonBlockedAuthority.element =
                synchronized(lock) { authorities.filter { !it.isBlocked } } // Get the authorities that are not marked blocked

            // If non-blocked authority is not available, check for authorities sync
            if (nonBlockedAuthority.element.isEmpty() &&
                updateAuthorityFromServer()
            ) { // If sync has changes, check if a new authority is available
                // check if any non-blocked authority available
                nonBlockedAuthority.element = synchronized(lock) { authorities.filter { !it.isBlocked } } // get all not blocked authorities
            }

            return if (nonBlockedAuthority.element.isNotEmpty()) {
                sdkInstance.logger.log(
                    message = AuthorityLogSupplier(6, this, nonBlockedAuthority)
                )
                // The first entry in list order wins: stored entries first, then ones appended by
                // sync.
                nonBlockedAuthority.element.first().authorityId // get the authority id from availableAuthority
            } else {
                sdkInstance.logger.log(message = AuthorityLogMessage(this, 1))
                null // if no available authorities, return null
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                1,
                e,
                message = AuthorityLogMessage(this, 2)
            )
            return null
        }
    }

    /**
     * Initialize authorities
     * Authorities are only initialised the first time
     */
    fun initializeAuthorityFromLocalStorage() {
        sdkInstance.logger.log(message = LocalRepositoryMessages(this, 26))
        synchronized(lock) {
            if (!::authorities.isInitialized) { // Check if authorities are not initialized
                val repository = SdkRegistry.getRepository(appContext, sdkInstance)
                // fetch from local storage
                val entity = repository.localRepository.preferenceStore.securePreference.getString("core_authorities", null)
                val list: List<AuthorityEntity> = if (entity != null) {
                    Json.decodeFromString(ListSerializer(AuthorityEntity.serializer()), entity)
                } else {
                    emptyList()
                }
                // The list is copied into a mutable ArrayList so sync can append to it.
                authorities = ArrayList(list) // Convert List to ArrayList
                sdkInstance.logger.log(message = AuthorityLogMessage(this, 3))
            } else {
                sdkInstance.logger.log(message = LocalRepositoryMessages(this, 27))
            }
        }
    }

    /**
     * This function syncs the authorities from the server
     * The sync is performed only after an hour has elapsed since the last sync
     */
    fun updateAuthorityFromServer(): Boolean {
        sdkInstance.logger.log(message = PlainLogMessage(this, 3))
        synchronized(lock) {
            val repository = SdkRegistry.getRepository(appContext, sdkInstance)
            // -1 means never synced, which always allows a sync.
            val lastSyncTime = repository.localRepository.preferenceStore.sharedPreference
                .getLong("core_authority_last_sync_time", -1L) /* Get last sync time */
            val currentTime = System.currentTimeMillis()
            // The interval is 3600000 ms, one hour. Example: a last sync at 1,000,000 allows the
            // next one once the current time reaches 4,600,000.
            if (lastSyncTime != -1L &&
                lastSyncTime + 3600000 > currentTime
            ) { // check if interval has passed
                // A throttled call reports no change, so the caller does not filter again.
                return false
            }
            val requestTime = System.currentTimeMillis()
            // Ids already marked blocked are sent along with the sync request.
            val blockedAuthorities =
                authorities.filter { it.isBlocked }.map { it.authorityId }
            val latestAuthorities =
                ArrayList(repository.syncAuthorities(requestTime, blockedAuthorities)) // initiate authority sync

            sdkInstance.logger.log(message = AuthorityTaskAction(this, latestAuthorities, 2))

            var isUpdated = false
            // check for updated list
            val existingAuthorities = authorities
                .map { it.authorityId } // all available authority ids
            // The merge only adds ids not already present. Existing entries, including their
            // blocked flag, are never replaced or removed.
            for (authority in latestAuthorities) { // iterate over authorities
                if (authority.authorityId !in existingAuthorities) {
                    authorities.add(authority) // add to the list of authorities
                    isUpdated = true
                }
            }

            sdkInstance.logger.log(message = AuthorityLogMessage(this, 4))
            // The list is saved only when something was added.
            if (isUpdated) {
                sdkInstance.logger.log(message = PlainLogMessage(this, 4))
                repository.saveAuthorities(
                    authorities
                ) // save to repository
            }

            return isUpdated
        }
    }
}
