package inapp

import cache.CampaignCache

/** Keeps what a configuration change needs to show a campaign again: the activity's last configuration. */
class ConfigChangeHandler(val kind: Int) {
    @Volatile
    var lastConfig: Any? = null

    /** Forgets the configuration and the campaign waiting to be shown again. */
    fun clearData() {
        lastConfig = null
        CampaignCache.pendingCampaign = null
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ConfigChangeHandler? = null
    }
}
