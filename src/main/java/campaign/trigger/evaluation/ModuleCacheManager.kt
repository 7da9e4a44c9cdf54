/*
 * Holds campaign-evaluation state per module for one SDK instance: which campaigns each event name
 * maps to, the stored campaign paths, pending trigger points and events, and a secondary-path
 * expiry flag. A module must first be registered through addModuleForCampaignEvaluation, and every
 * other method except isCacheLoaded throws ModuleException when the module is absent.
 * registerCampaignPath fills the event-name indexes that getPrimaryEventCampaigns and
 * getSecondaryEventCampaigns read, and removeCampaign and clearModuleData undo them. Evaluation
 * outcomes are forwarded to the module's TriggeredInAppHandler.
 */
package campaign.trigger.evaluation

import exception.ModuleException
import core.model.Event
import core.model.SdkInstance
import app.inapp2.TriggeredInAppHandler
import com.facebook.login.SwitchedRunnable
import notification.LogMessageSupplier
import java.util.Stack
import trigger.model.CampaignFailureReason
import trigger.model.CampaignModule
import trigger.model.CampaignPathInfo
import trigger.model.NodeEventType
import trigger.model.PathNode
import trigger.model.TriggerPoint

class ModuleCacheManager(
    val sdkInstance: SdkInstance,
) {
    /**
     * One state per module, created only in addModuleForCampaignEvaluation. Nothing in this class
     * removes an entry, so a module stays registered once added.
     */
    internal val moduleCaches: LinkedHashMap<CampaignModule, ModuleCampaignState> = LinkedHashMap()


    /**
     * Walks the path depth-first with a stack, visiting every node reachable from the starting
     * nodes through children. It adds the campaign id to the primary or secondary index under the
     * node's attribute. For example, a PRIMARY node 'a' with a SECONDARY child 'b' gives
     * primary['a'] and secondary['b'], each containing the id.
     */
    fun registerCampaignPath(campaignPathInfo: CampaignPathInfo) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager addCampaignPath() : campaignId = ${campaignPathInfo.campaignId}" }
        val state =
            moduleCaches.get(campaignPathInfo.module) ?: throw ModuleException()
        val primary = state.primaryEventCampaigns
        val secondary = state.secondaryEventCampaigns
        val campaignId = campaignPathInfo.campaignId
        state.sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager addCampaignPath() : module = ${campaignPathInfo.module}" }
        val stack = Stack<PathNode>()
        val initialNodes: Set<PathNode> = campaignPathInfo.nodes
        stack.addAll(initialNodes)

        // Walk every node of the path and index the campaign under each node id by event type
        while (true) {
            if (!stack.isEmpty()) {
                val node = stack.pop()
                val eventType = node.nodeType
                val nodeId = node.attribute
                when (eventType) {
                    NodeEventType.PRIMARY -> {
                        var set = primary.get(nodeId)
                        // Get-or-create: a new set is made for the first campaign under this node
                        // id, and the put stores it; for an existing set the put rewrites the same
                        // entry.
                        if (set == null) set = LinkedHashSet()

                        set.add(campaignId)
                        primary.put(nodeId, set)
                    }

                    NodeEventType.SECONDARY -> {
                        var setSec = secondary.get(nodeId)
                        if (setSec == null) setSec = LinkedHashSet()

                        setSec.add(campaignId)
                        secondary.put(nodeId, setSec)
                    }

                    else -> {}
                }
                // Children are pushed for every node, including types other than PRIMARY and
                // SECONDARY, which are walked but not indexed. A node reached through two branches
                // is visited twice, but the set holds the id once.
                stack.addAll(node.children)
                continue
            }
            // Saved only after the whole walk. Registering an id again replaces the stored path,
            // while index entries from the earlier path stay until removeCampaign or
            // clearModuleData.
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
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager addCampaignToPendingCampaigns() : module = $module, campaignId = $campaignId, triggerPoint = $triggerPoint" }
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        // One trigger point per campaign id; a second call for the same id overwrites the first.
        state.campaignStates.put(campaignId, triggerPoint)
    }

    fun addPendingEvent(
        module: CampaignModule,
        event: Event,
    ) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager addEventToPendingEvents() : module = $module, event = ${event.name}" }
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.events.add(event)
    }

    /**
     * Empties all collections and resets the flag but keeps the module's entry and listener, so
     * isCacheLoaded still returns true afterwards.
     */
    fun clearModuleData(module: CampaignModule) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager clearModuleCache() : module = $module" }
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
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager getAllCampaignPaths() : module = $module" }
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        return state.campaignPaths
    }

    fun getCampaignPathInfo(
        module: CampaignModule,
        campaignId: String,
    ): CampaignPathInfo? {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager getCampaignPath() : module = $module, campaignId = $campaignId" }
        val state = moduleCaches.get(module) ?: throw ModuleException()

        return state.campaignPaths[campaignId]
    }

    fun getTriggerPoints(module: CampaignModule): LinkedHashMap<String, TriggerPoint> {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager getPendingCampaigns() : module = $module" }
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        return state.campaignStates
    }

    /**
     * Returns isDirty. In this class only markSecondaryPathExpired sets it and only
     * clearModuleData resets it; clearPendingState leaves it as it is.
     */
    fun isSecondaryPathExpired(module: CampaignModule): Boolean {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager isEvaluationPathAvailable() : module = $module" }
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        return state.isDirty
    }

    /**
     * Logs through the listener's own SDK instance. It then wraps the reason, the listener and the
     * ids in a SwitchedRunnable handed to that instance's task handler, rather than calling the
     * listener here.
     */
    fun reportCampaignFailure(
        module: CampaignModule,
        failureReason: CampaignFailureReason,
        campaignIds: Set<String>,
    ) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager notifyCampaignEvaluationFailed() : module = $module, reason = $failureReason, campaignIds = $campaignIds" }
        val listener =
            moduleCaches.get(module) ?: throw ModuleException()
        val campaignEvaluationListener = listener.campaignEvaluationListener
        val sdkInstance1 = campaignEvaluationListener.sdkInstance
        sdkInstance1.logger.log(message = LogMessageSupplier(campaignEvaluationListener, failureReason, campaignIds, 28))
        sdkInstance1.taskHandler.k(SwitchedRunnable(failureReason, campaignEvaluationListener, campaignIds, 23))
    }

    /**
     * Changes no cached state; it passes the map of campaign ids to events straight to the
     * listener's showEligibleCampaigns.
     */
    fun updateCampaignStates(
        module: CampaignModule,
        campaignIds: Map<String, Event>,
    ) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager notifyCampaignEvaluationSuccess() : module = $module, campaignIds = $campaignIds" }
        val cache =
            moduleCaches.get(module) ?: throw ModuleException()
        cache.campaignEvaluationListener.showEligibleCampaigns(campaignIds)
    }

    /**
     * Drops trigger points and pending events only. Unlike clearModuleData, it leaves the paths,
     * the indexes and the expiry flag in place.
     */
    fun clearPendingState(module: CampaignModule) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager clearPendingCampaignsAndEvents() : module = $module" }
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.campaignStates.clear()
        state.events.clear()
    }

    fun markSecondaryPathExpired(module: CampaignModule) {
        sdkInstance.logger.log { "AlteDor_1.3.0_ModuleCacheManager markEvaluationPathAvailable() : module = $module" }

        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.isDirty = true
    }
    /** The events that arrived before the module's campaigns were loaded, in arrival order. */
    fun getPendingEvents(module: CampaignModule): Set<Event> {
        sdkInstance.logger.log(message = EvaluatorLogMessage(this, 13))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        return state.events
    }

    /** Ids of the campaigns whose path has a primary node for [eventName]. */
    fun getPrimaryEventCampaigns(module: CampaignModule, eventName: String): Set<String> {
        sdkInstance.logger.log(message = ModuleCacheLogMessage(this, module, eventName, 0))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        // An event name that no campaign uses yields an empty set rather than null or an
        // exception.
        return state.primaryEventCampaigns[eventName] ?: emptySet()
    }

    /** Ids of the campaigns whose path has a secondary node for [eventName]. */
    fun getSecondaryEventCampaigns(module: CampaignModule, eventName: String): Set<String> {
        sdkInstance.logger.log(message = ModuleCacheLogMessage(this, module, eventName, 1))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        return state.secondaryEventCampaigns[eventName] ?: emptySet()
    }

    /** Drops the campaign's path, its pending trigger point and its entries in the node indexes. */
    fun removeCampaign(module: CampaignModule, campaignId: String) {
        sdkInstance.logger.log(message = ModuleCacheLogMessage(this, module, campaignId, 2))
        val state =
            moduleCaches.get(module) ?: throw ModuleException()
        state.campaignPaths.remove(campaignId)
        state.campaignStates.remove(campaignId)
        // Every index set is scanned, because no reverse map from campaign to node ids is kept.
        // Sets left empty stay in the maps under their node id.
        state.primaryEventCampaigns.values.forEach { it.remove(campaignId) }
        state.secondaryEventCampaigns.values.forEach { it.remove(campaignId) }
    }
    /** Starts following [module]'s campaigns: their failures and successes go to [listener]. */
    internal fun addModuleForCampaignEvaluation(module: CampaignModule, listener: TriggeredInAppHandler) {
        sdkInstance.logger.log(message = EvaluatorLogMessage(this))
        // A second registration for the same module is ignored, so the first listener and its
        // collected state remain.
        if (!moduleCaches.containsKey(module)) {
            moduleCaches[module] = ModuleCampaignState(sdkInstance, listener)
        }
    }
}
