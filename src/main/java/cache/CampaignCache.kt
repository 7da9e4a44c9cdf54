package cache

import zn.CampaignMeta

/** The in-app campaign waiting to be shown again after a configuration change, if any. */
object CampaignCache {
    @Volatile
    @JvmField
    var pendingCampaign: CampaignMeta? = null
}
