/*
 * Connects the in-app module to trigger-based campaign evaluation for one SDK instance. initialise
 * registers this handler for in-app evaluation and starts the evaluation task, at most once per
 * handler and only when InAppUtils.isInAppInitialised holds. syncCampaigns sends the trigger data
 * of cached campaigns to a path creation job. When evaluation reports campaigns,
 * showEligibleCampaigns checks in order that the module is initialised, that b_2.e is set and that
 * meta is synced, then shows the cached ones with their events. getCampaignsForIds and
 * filterCampaigns turn ids into campaigns; only the first also looks in storage.
 */
package app.inapp2

import android.content.Context
import app.moengage.inapp.InAppHelper
import app.logging.InstanceLogger
import campaign.trigger.evaluation.CacheRegistry
import campaign.trigger.evaluation.CampaignPathCreationTask
import campaign.trigger.evaluation.EvaluationLambda
import com.bumptech.glide.b_2
import core.model.Event
import core.model.SdkInstance
import campaignmodel.InAppCampaign as AdPlacement
import core.sync.InAppStringLogMessage
import eo.FailureReason
import inapp.InAppInstanceProvider
import org.json.JSONException
import taskqueue.Job
import trigger.model.CampaignData
import trigger.model.CampaignModule

internal class TriggeredInAppHandler(
    val context: Context,
    val sdkInstance: SdkInstance
) {

    /**
     * Set only by initialise after registration and initialiseModule both succeed; once true,
     * later initialise calls return early.
     */
    var isInitialised: Boolean = false

    /**
     * Eligible campaigns with their triggering events, kept by showEligibleCampaigns while meta is
     * not synced; putAll replaces the event of an id already held.
     */
    val pendingCampaigns = mutableMapOf<String, Event>()

    /**
     * Guards initialise so concurrent calls check and set isInitialised one at a time.
     */
    val lock = Any()

    /**
     * Needed because initialiseModule catches its own exceptions: initialise reads this flag, not
     * an exception, to learn whether the module start failed.
     */
    private var moduleInitialiseFailed = false

    /**
     * Hands the in-app module's evaluation runnable to the module's task manager.
     */
    fun initialiseModule() {
        try {
            // Reset first so a failure from an earlier call does not block isInitialised now.
            moduleInitialiseFailed = false

            InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 0), 7)
            // Looks up the IN_APP module cache; the next log and task use that cache's own
            // SdkInstance.
            val moduleCache = CacheRegistry.getModuleCache(context, sdkInstance, CampaignModule.IN_APP)

            InstanceLogger.logWithDefaults(moduleCache.sdkInstance.logger, 0, null, null, { "InApp_8.6.0_TriggeredInAppHandler initialiseModule() : module = ${moduleCache.module}, evaluating the stored campaigns" }, 7)
            moduleCache.sdkInstance.taskHandler.k(EvaluationLambda(moduleCache, 1))
        } catch (throwable: Throwable) {
            // Marking failure here keeps initialise from setting isInitialised, so the next
            // initialise call retries.
            moduleInitialiseFailed = true
            InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, TriggeredInAppLogLambda(this, 1), 4)
        }
    }

    /**
     * Collects campaign data for cached campaigns that have a trigger and submits
     * the campaign path creation job.
     */
    fun syncCampaigns() {
        try {
            InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 10), 7)
            val storedAdPlacementList = InAppInstanceProvider.getCacheForInstance(sdkInstance).campaigns

            val campaignDataList = ArrayList<CampaignData>()

            for (eachInApp in storedAdPlacementList) {
                // Campaigns without a trigger are skipped, so the job sees only trigger-based
                // campaigns; an empty cache gives an empty list, which is still submitted.
                eachInApp.campaignMeta.trigger?.let {
                    // Multiplying by a Long literal yields a Long, so an expiryTime of 1700
                    // becomes 1700000 without Int overflow.
                    campaignDataList.add(CampaignData(eachInApp.campaignMeta.campaignId, it.json, eachInApp.campaignMeta.expiryTime * 1_000L))
                }
            }

            val moduleCache = CacheRegistry.getModuleCache(context, sdkInstance, CampaignModule.IN_APP)
            moduleCache.sdkInstance.taskHandler.w(
                Job("TAG_TRG_EVL_CAMPAIGN_PATH_CREATION", false, CampaignPathCreationTask(moduleCache, campaignDataList, 0))
            )
        } catch (throwable: Throwable) {
            InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, TriggeredInAppLogLambda(this, 11), 4)
        }
    }

    /**
     * Retrieves campaigns for the provided IDs from cache, falling back to the repository.
     */
    @Throws(JSONException::class)
    fun getCampaignsForIds(campaignIds: Set<String>): ArrayList<AdPlacement> {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, { "InApp_8.6.0_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $campaignIds" }, 7)
        val campaignList = ArrayList<AdPlacement>()

        // Each id is resolved on its own, first from the cache and then from the repository. Ids
        // found in neither are logged and left out, so the result can be shorter than the input.
        // Example: with a cached, b only stored and c nowhere, {a, b, c} gives [a, parsed b].
        for (campaignId in campaignIds) {
            // Re-reads the instance cache for each id and takes the first campaign whose id
            // matches.
            var campaign = InAppInstanceProvider.getCacheForInstance(sdkInstance).campaigns.firstOrNull {
                it.campaignMeta.campaignId == campaignId
            }

            if (campaign != null) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppStringLogMessage.fetchedFromCache(campaignId), 7)
            }

            if (campaign == null) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppStringLogMessage.notInCache(campaignId), 7)
                InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).getCampaignById(campaignId)?.let {
                    InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppStringLogMessage.fetchedFromStorage(campaignId), 7)
                    // A JSONException raised while parsing is not caught here; it propagates to
                    // the caller, as the @Throws declares.
                    campaign = InAppHelper.parseCampaign(it)
                }
            }

            if (campaign == null) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppStringLogMessage.campaignNotFound(campaignId), 7)
            }
            campaign?.let {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, InAppStringLogMessage.addingToList(campaignId), 7)
                campaignList.add(it)
            }
        }
        return campaignList
    }

    /**
     * Filters campaign IDs and returns a list of matching [AdPlacement] objects from cache.
     */
    fun filterCampaigns(filteredCampaignSet: Set<String>): ArrayList<AdPlacement> {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, { "InApp_8.6.0_TriggeredInAppHandler filterCampaigns() : $filteredCampaignSet" }, 7)
        // Unlike getCampaignsForIds there is no storage fallback: the result follows cache order,
        // and ids not in the cache are dropped.
        return ArrayList(InAppInstanceProvider.getCacheForInstance(sdkInstance).campaigns.filter {
            it.campaignMeta.campaignId in filteredCampaignSet
        })
    }

    /**
     * Displays eligible triggered InApp campaigns based on evaluation results.
     */
    fun showEligibleCampaigns(eligibleCampaigns: Map<String, Event>) {
        val context = context
        try {
            InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, { "InApp_8.6.0_TriggeredInAppHandler onCampaignEvaluationSuccess() : $eligibleCampaigns" }, 7)
            // The three checks run in this order and each returns early; only the b_2.e check
            // records failure stats, and only the meta check keeps the campaigns for later.
            if (!InAppUtils.isInAppInitialised(context, sdkInstance)) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 6), 7)
                return
            }

            if (!b_2.e) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 7), 7)
                // Resolves the ids with storage fallback and marks them failed with
                // TRIGGERED_CONDITION_USER_NOT_ON_APP; a parse error here ends in the catch below.
                InAppInstanceProvider.getStatsManager(sdkInstance).updateCampaignsStatus(
                    getCampaignsForIds(eligibleCampaigns.keys),
                    FailureReason.TRIGGERED_CONDITION_USER_NOT_ON_APP
                )
                return
            }

            if (!InAppInstanceProvider.getControllerForInstance(sdkInstance).isMetaSynced()) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 8), 7)
                pendingCampaigns.putAll(eligibleCampaigns)
                return
            }

            val campaignConstraintMap: MutableMap<AdPlacement, Event> = mutableMapOf()

            // Only cached campaigns are shown; an eligible id missing from the cache is skipped
            // without a log.
            for (campaign in filterCampaigns(eligibleCampaigns.keys)) {
                val appEvent = eligibleCampaigns[campaign.campaignMeta.campaignId] ?: continue
                campaignConstraintMap[campaign] = appEvent
            }
            // The controller can receive an empty map when none of the eligible ids are cached.
            InAppInstanceProvider.getControllerForInstance(sdkInstance).showTriggeredInApps(context, campaignConstraintMap)

        } catch (throwable: Throwable) {
            InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, TriggeredInAppLogLambda(this, 9), 4)
        }
    }

    /**
     * Initializes the InApp controller if not already initialized.
     */
    fun initialise() {
        synchronized(lock) {
            try {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 12), 7)
                if (isInitialised) {
                    InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 13), 7)
                    return
                }

                // Returning without setting isInitialised lets a later call retry once
                // isInAppInitialised holds.
                if (!InAppUtils.isInAppInitialised(context, sdkInstance)) {
                    InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 14), 7)
                    return
                }
                InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, TriggeredInAppLogLambda(this, 15), 7)

                // Both calls must succeed before isInitialised is set. If either fails, the next
                // initialise repeats both.
                CacheRegistry.getCacheManager(sdkInstance).addModuleForCampaignEvaluation(CampaignModule.IN_APP, this)
                initialiseModule()

                // A registration failure throws to the catch below and skips this; a module start
                // failure only sets the flag. Either way isInitialised stays false.
                if (!moduleInitialiseFailed) {
                    isInitialised = true
                }
            } catch (throwable: Throwable) {
                InstanceLogger.logWithDefaults(sdkInstance.logger, 1, throwable, null, TriggeredInAppLogLambda(this, 16), 4)
            }
        }
    }
}
