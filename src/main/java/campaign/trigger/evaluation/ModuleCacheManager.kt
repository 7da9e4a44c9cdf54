package campaign.trigger.evaluation

import exception.ModuleException
import androidx.compose.ui.platform.c2_2
import aq.ModuleLogMessage
import aq.RegisterPathLogMessage
import core.model.Event
import core.model.SdkInstance
import com.facebook.login.b_2
import notification.LogMessageSupplier
import java.util.Stack
import app.inapp2.MultiSupplier
import yp.CampaignFailureReason
import yp.CampaignModule
import yp.CampaignPathInfo
import yp.NodeEventType
import yp.PathNode
import yp.TriggerPoint

/**
 * Per-module campaign indexes, paths, trigger points and pending events. Every method throws
 * ModuleException for a module that has no entry in moduleCaches, and none of them creates one.
 */
class ModuleCacheManager(
    val sdkInstance: SdkInstance,
) {
    /**
     * LinkedHashMap is not synchronized, so callers must not change it from several threads at
     * once.
     */
    val moduleCaches: LinkedHashMap<CampaignModule, ModuleCampaignState> = LinkedHashMap()

    /**
     * Indexes the campaign id under every node id in the path, split by primary and secondary
     * event type, then stores the path.
     */
    fun registerCampaignPath(campaignPathInfo: CampaignPathInfo) {
        sdkInstance.logger.logWithDefaults(0, null, null, RegisterPathLogMessage(this, campaignPathInfo, 4))
        val state =
            moduleCaches.get(campaignPathInfo.module) ?: throw ModuleException()
        val primary = state.primaryEventCampaigns
        val secondary = state.secondaryEventCampaigns
        val campaignId = campaignPathInfo.campaignId
        state.sdkInstance.logger.logWithDefaults(0, null, null, RegisterPathLogMessage(state, campaignPathInfo, 3))
        // Walks the graph depth-first from every root node, following nextNodes.
        val stack = Stack<PathNode>()
        val initialNodes: Set<PathNode> = campaignPathInfo.nodes
        // A node reachable from several parents is visited once per route. The LinkedHashSet still
        // holds the campaign id only once per node id.
        stack.addAll(initialNodes)

        // Walk every node of the path and index the campaign under each node id by event type
        while (true) {
            if (!stack.isEmpty()) {
                val node = stack.pop()
                val eventType = node.eventType
                val nodeId = node.nodeId
                when (eventType) {
                    NodeEventType.PRIMARY_EVENT -> {
                        var set = primary.get(nodeId)
                        // A new set is not yet in the map, so the put below is what stores it.
                        if (set == null) set = LinkedHashSet()

                        set.add(campaignId)
                        primary.put(nodeId, set)
                    }

                    NodeEventType.SECONDARY_EVENT -> {
                        var setSec = secondary.get(nodeId)
                        if (setSec == null) setSec = LinkedHashSet()

                        setSec.add(campaignId)
                        secondary.put(nodeId, setSec)
                    }

                    else -> {}
                }
                stack.addAll(node.nextNodes)
                continue
            }
            // Runs only after the walk finishes. It replaces any earlier path stored under this
            // campaign id.
            state.campaignPaths.put(campaignId, campaignPathInfo)
            return
        }
    }

    /** Whether the module's campaigns are loaded, so its state exists. */
    fun isCacheLoaded(module: CampaignModule): Boolean = moduleCaches.containsKey(module)

    fun addTriggerPoint(
        module: CampaignModule,
        campaignId: String,
        triggerPoint: TriggerPoint,
    ) {
        sdkInstance.logger.logWithDefaults(0, null, null, c2_2(this, module, campaignId, triggerPoint, 8))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        // Replaces any earlier trigger point for this campaign.
        state.campaignStates.put(campaignId, triggerPoint)
    }

    fun addPendingEvent(
        module: CampaignModule,
        event: Event,
    ) {
        sdkInstance.logger.logWithDefaults(0, null, null, MultiSupplier(this, module, event, 18))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.events.add(event)
    }

    fun clearModuleData(module: CampaignModule) {
        // Full reset of the module: indexes, paths, trigger points and pending events are emptied,
        // and the expired flag is cleared.
        sdkInstance.logger.logWithDefaults(0, null, null, ModuleLogMessage(this, module, 4))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.primaryEventCampaigns.clear()
        state.secondaryEventCampaigns.clear()
        state.campaignPaths.clear()
        state.campaignStates.clear()
        state.events.clear()
        state.isDirty = false
    }

    fun getCampaignPaths(module: CampaignModule): LinkedHashMap<String, CampaignPathInfo> {
        sdkInstance.logger.logWithDefaults(0, null, null, ModuleLogMessage(this, module, 5))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        // Returns the module's own map, not a copy, so changes made by the caller change the
        // cache.
        return state.campaignPaths
    }

    fun getCampaignPathInfo(
        module: CampaignModule,
        campaignId: String,
    ): CampaignPathInfo? {
        sdkInstance.logger.logWithDefaults(0, null, null, MultiSupplier(this, module, campaignId, 19))
        val state = moduleCaches.get(module) ?: throw ModuleException()

        return state.campaignPaths[campaignId]
    }

    fun getTriggerPoints(module: CampaignModule): LinkedHashMap<String, TriggerPoint> {
        sdkInstance.logger.logWithDefaults(0, null, null, ModuleLogMessage(this, module, 6))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        // Returns the live map, as getCampaignPaths does.
        return state.campaignStates
    }

    fun isSecondaryPathExpired(module: CampaignModule): Boolean {
        sdkInstance.logger.logWithDefaults(0, null, null, ModuleLogMessage(this, module, 7))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        // Set only by markSecondaryPathExpired and cleared only by clearModuleData.
        return state.isDirty
    }

    fun reportCampaignFailure(
        module: CampaignModule,
        failureReason: CampaignFailureReason,
        campaignIds: Set<String>,
    ) {
        sdkInstance.logger.logWithDefaults(0, null, null, c2_2(this, module, failureReason, campaignIds, 9))
        val listener =
            moduleCaches.get(module) ?: throw ModuleException()
        val campaignEvaluationListener = listener.campaignEvaluationListener
        val sdkInstance1 = campaignEvaluationListener.sdkInstance
        sdkInstance1.logger.logWithDefaults(0, null, null, LogMessageSupplier(campaignEvaluationListener, failureReason, campaignIds, 28))
        // Hands the failure report to the task executor instead of calling the listener inline.
        sdkInstance1.taskExecutor.submit(b_2(failureReason, campaignEvaluationListener, campaignIds, 23))
    }

    fun updateCampaignStates(
        module: CampaignModule,
        campaignIds: Map<String, Any?>,
    ) {
        sdkInstance.logger.logWithDefaults(0, null, null, MultiSupplier(this, module, campaignIds, 20))
        val cache =
            moduleCaches.get(module) ?: throw ModuleException()
        cache.campaignEvaluationListener.showEligibleCampaigns(campaignIds)
    }

    fun clearPendingState(module: CampaignModule) {
        // Clears only trigger points and pending events. Paths, node indexes and the expired flag
        // stay.
        sdkInstance.logger.logWithDefaults(0, null, null, ModuleLogMessage(this, module, 8))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.campaignStates.clear()
        state.events.clear()
    }

    fun markSecondaryPathExpired(module: CampaignModule) {
        sdkInstance.logger.logWithDefaults(0, null, null, ModuleLogMessage(this, module, 9))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.isDirty = true
    }
}
