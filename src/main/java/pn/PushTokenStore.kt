package pn

import android.content.Context
import core.model.SdkInstance
import notification.PushInstanceRegistry
import storage.StorageContainer
import app.inapp.storage.InAppDbMapper

/**
 * Stores the push token under the `registration_id` key.
 */
class PushTokenStore(
    val localRepository: InAppDbMapper
) {

    fun saveRegistrationToken(token: String) {
        val context: Context = localRepository.context
        val sdkInstance: SdkInstance = localRepository.sdkInstance
        val storageHolder = PushInstanceRegistry.getCampaignManager(context, sdkInstance).repository
        // Writes under the repository's lock so that writes to these preferences from different
        // threads do not interleave.
        synchronized(storageHolder) {
            (storageHolder.d as StorageContainer).preferences.putString("registration_id", token)
        }
    }
}
