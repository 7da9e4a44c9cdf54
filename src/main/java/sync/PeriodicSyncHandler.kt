package sync

import android.content.Context
import app.control.SdkRegistry
import core.model.SdkInstance

/** Keeps what the periodic sync needs to know of the user's sessions. */
object PeriodicSyncHandler {
    /** Notes when the last session expired, so the data tracked up to then is known to be closed. */
    @JvmStatic
    fun onSessionExpired(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_PeriodicSyncHandler onSessionExpired() : " }
        SdkRegistry.getRepository(context, sdkInstance).localRepository.preferenceStore.sharedPreference
            .putLong(System.currentTimeMillis(), "core_last_session_expired_time")
    }
}
