package inapp

import android.content.Context
import app.holder.StorageManager
import core.model.SdkInstance
import entity.CampaignEntity
import storage.DataAccessor
import database.DbAdapter

/**
 * An SDK instance's in-app data: the campaigns, stats and test in-app data kept by its local
 * repository. MoEngage's server, which would send campaigns, can't be had here.
 */
class InAppRepository(val context: Context, val sdkInstance: SdkInstance) {
    val localRepository = StorageManager(context, DataAccessor(DbAdapter(context, sdkInstance)), sdkInstance)

    /** Whether the in-app module has been set up for the instance. */
    @Volatile
    var initialised = false

    fun isInitialised(): Boolean = initialised

    /** The stored campaign of [campaignId], or null. */
    fun getCampaignById(campaignId: String): CampaignEntity? = localRepository.getInAppCampaigns()[campaignId]
}
