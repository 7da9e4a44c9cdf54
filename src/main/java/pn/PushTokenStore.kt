package pn

import android.content.Context
import app.control.SdkRegistry
import core.model.SdkInstance
import em.StorageContainer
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
        val storageHolder = SdkRegistry.getInstance(context, sdkInstance)
            .storageHolder
        // Writes under the holder's lock so that writes to these preferences from different
        // threads do not interleave.
        synchronized(storageHolder.lock) {
            (storageHolder.container as StorageContainer).preferences.putString("registration_id", token)
        }
    }
}
