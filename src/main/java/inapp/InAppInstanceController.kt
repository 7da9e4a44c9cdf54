package inapp

import android.content.Context
import app.inapp.InAppController
import campaignmodel.InAppCampaign
import core.model.Event
import core.model.SdkInstance
import listeners.SelfHandledListener
import threads.ThreadUtils

/**
 * An SDK instance's in-app controller. Campaigns come from MoEngage's server, which can't be had
 * here, so the instance holds none: asked to show one, it shows nothing, and a self-handled
 * listener hears there is none.
 */
class InAppInstanceController(val sdkInstance: SdkInstance) {
    /** The instance's view handler: builds, shows and dismisses the campaigns' views. */
    val viewHandler = InAppController(sdkInstance)


    fun showInApp(context: Context) {
        sdkInstance.logger.log { "InApp_8.6.0_InAppController showInApp() : No campaign to show." }
    }

    fun getSelfHandledInApp(context: Context, listener: SelfHandledListener) {
        sdkInstance.logger.log { "InApp_8.6.0_InAppController getSelfHandledInApp() : No self-handled campaign." }
        ThreadUtils.postOnMainThread { listener.onSelfHandledAvailable(null) }
    }

    /** The app's current contexts, which campaigns with context rules are matched against. */
    fun updateContexts(contexts: Set<String>) {
        sdkInstance.logger.log { "InApp_8.6.0_InAppController updateContexts() : $contexts" }
        InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext = contexts
    }

    /** The SDK finished its start: test in-app events that waited for it are processed. */
    fun onSdkInitialised() {
        sdkInstance.logger.log { "InApp_8.6.0_InAppController onSdkInitialised() : processing pending test in-app events" }
        InAppInstanceProvider.getTestInAppHandler(sdkInstance).processPendingTestInAppEvents()
    }

    /** Whether the campaigns' meta has been synced from the server: it can't be had here, so it never is. */
    fun isMetaSynced(): Boolean = false

    /** Shows the triggered campaigns, each with the event that triggered it: there is no campaign view here, so they are only logged. */
    fun showTriggeredInApps(context: Context, campaigns: Map<InAppCampaign, Event>) {
        sdkInstance.logger.log {
            "InApp_8.6.0_InAppController showTriggeredInApps() : No campaign view, not shown: ${campaigns.keys.map { it.campaignMeta.campaignId }}"
        }
    }

    /** Whether in-app campaigns may show for the instance: its account is enabled. */
    fun isModuleEnabled(): Boolean = sdkInstance.remoteConfig.isAppEnabled

    /** Before the module's data is cleared: no campaign may show meanwhile. */
    fun prepare() {
        sdkInstance.logger.log { "InApp_8.6.0_InAppController prepare() : Stopping campaign display." }
    }

    /** After the module's data is cleared. */
    fun finish() {
        sdkInstance.logger.log { "InApp_8.6.0_InAppController finish() : Data cleared." }
    }

    /** Forgets the instance's in-app state kept in memory. */
    fun reset() {
        val cache = InAppInstanceProvider.getCacheForInstance(sdkInstance)
        cache.inAppContext = emptySet()
        cache.shownCampaignIds.clear()
        synchronized(cache.campaignsByActivity) { cache.campaignsByActivity.clear() }
        cache.testInAppEvents.clear()
        cache.testInAppMeta = null
    }

    /** The app went to the background: the delivery stats are written. */
    fun onBackground(context: Context) {
        InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).flush()
    }
}
