package cache

import widget.CampaignData

/** The in-app campaign waiting to be shown again after a configuration change, if any. */
object CampaignCache {
    @Volatile
    @JvmField
    var pendingCampaign: CampaignData? = null
}
