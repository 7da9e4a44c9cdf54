/*
 * Evaluates the trigger campaigns of one CampaignModule, each stored as a CampaignPathInfo whose
 * tree of PRIMARY and SECONDARY PathNode objects is marked as events arrive. An event first marks
 * matching secondary nodes, then matching primary nodes, and each pass that marks something calls
 * evaluatePath, which walks the tree and settles on success, campaign expiry, secondary-path
 * expiry or an incomplete path. Success and secondary-path expiry reset the path and cancel its
 * job, campaign expiry deletes the campaign, and an incomplete path after a primary match gets one
 * JobScheduler job for its first not-executed node. Node marks, jobId, lastExecuted and the stored
 * event live on the CampaignPathInfo and are saved through the evaluator from CacheRegistry, with
 * -1 meaning no job.
 */
package campaign.trigger.evaluation

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.moengage.trigger.evaluator.internal.CampaignEvaluationJob
import core.model.Event
import core.model.SdkInstance
import exception.ModuleException
import logmessages.CoreUtils
import notification.CampaignHelper
import path.CampaignPathManager
import taskqueue.Job
import trigger.model.CampaignFailureReason
import trigger.model.CampaignModule
import trigger.model.CampaignPathInfo
import trigger.model.ExecutionState
import trigger.model.NodeEventType
import trigger.model.PathEvaluationResult
import trigger.model.PathNode
import trigger.model.TriggerPoint
import triggerdata.EventData as EvaluationEvent
import java.util.Stack

/**
 * One instance works on a single module: module is passed to each store query and failure report
 * and is written into the extras of every job it schedules.
 */
internal class CampaignEvaluator(
    internal val context: Context,
    internal val sdkInstance: SdkInstance,
    internal val module: CampaignModule
) {

    internal val lock = Any()

    /**
     * Cache from CacheRegistry for this SdkInstance; it supplies trigger points, pending events,
     * campaign ids per event name and CampaignPathInfo lookups, and takes failure reports and
     * removals, while saving and clearing paths goes through CacheRegistry.getEvaluator instead.
     */
    internal val store = CacheRegistry.getCacheManager(sdkInstance)

    /**
     * Replays the module's stored state: each campaign with a recorded trigger point is evaluated
     * with that trigger point, then each pending event goes through secondary-then-primary
     * evaluation; both wrap their work in a Job passed to sdkInstance.taskHandler.w.
     */
    fun evaluateAllCampaigns() {
        sdkInstance.logger.log { EvaluationStartLog(this) }
        try {
            // toMap builds a new map, so the loop iterates a snapshot and is not affected if the
            // store's trigger points change while campaigns are evaluated.
            for ((campaignId, triggerPoint) in store.getTriggerPoints(module).toMap()) {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this,
                        campaignId = campaignId,
                        triggerPoint = triggerPoint
                    )
                }
                evaluateCampaign(campaignId, triggerPoint)
            }
            for (event in store.getPendingEvents(module)) {
                sdkInstance.logger.log { EvaluationStartLog(this, event = event) }
                evaluateEvent(event)
            }
            // Cleared only after both loops finish; if any step throws, control jumps to the catch
            // below and the pending state stays in place.
            store.clearPendingState(module)
            sdkInstance.logger.log { EvaluationStartLog(this) }
        } catch (t: Throwable) {
            // A Throwable from any step ends the whole pass here, skipping the rest of both loops,
            // and is logged at level 1 rather than rethrown.
            sdkInstance.logger.log(1, t) { EvaluationStartLog(this) }
        }
    }

    /**
     * Builds the EvaluationEvent from the event's name and attributes and runs secondary matching
     * before primary matching in one Job, so secondaries are matched against marks left by earlier
     * events; the maps returned by both calls are dropped here.
     */
    private fun evaluateEvent(event: Event) {
        sdkInstance.taskHandler.w(Job("TAG_TRG_EVL_EVENT_EVALUATION", false) {
            val evaluationEvent = EvaluationEvent(event.name, event.attributes)
            evaluateSecondaryEvent(evaluationEvent)
            evaluatePrimaryEvent(event, evaluationEvent)
        })
    }

    /**
     * Returns campaign id to event for each campaign registered under this event name whose path
     * completes in this call; for a campaign that matched but did not complete and has not
     * expired, it records the event, keeps only this event's primaries marked and schedules a
     * delayed job for the first pending node.
     */
    @Throws(ModuleException::class)
    fun evaluatePrimaryEvent(
        event: Event,
        eventName: EvaluationEvent
    ): LinkedHashMap<String, Event> {
        sdkInstance.logger.log {
            EvaluationStartLog(
                this
            )
        }
        val primaryEventCampaigns = LinkedHashMap<String, Event>()
        val evaluator = CampaignHelper(sdkInstance)
        val campaignIds = store.getPrimaryEventCampaigns(module, eventName.name)
        sdkInstance.logger.log { EvaluationStartLog(this) }
        campaignIds.forEach { campaignId ->
            sdkInstance.logger.log { EvaluationStartLog(this, campaignId = campaignId) }
            // Campaigns listed for the event name but without path info are skipped without
            // effect.
            val campaignInfo =
                store.getCampaignPathInfo(module, campaignId) ?: return@forEach

            val nodes = campaignInfo.nodes
            //mark all primary nodes
            sdkInstance.logger.log { EvaluationStartLog(this, event = event) }
            var nodesModified = false
            // A matching primary sets nodesModified even if it was already marked, so a repeat of
            // the same primary event evaluates the path again.
            nodes.forEach { pathNode ->
                if (pathNode.nodeType == NodeEventType.PRIMARY && evaluator.isEventMatching(
                        eventName, pathNode.attribute,
                        pathNode.condition
                    )
                ) {
                    sdkInstance.logger.log { EvaluationStartLog(this) }
                    pathNode.marked = true
                    nodesModified = true
                }
            }
            sdkInstance.logger.log { EvaluationStartLog(this) }
            // the path is evaluated only when a primary node got marked
            if (nodesModified) {
                sdkInstance.logger.log { EvaluationStartLog(this) }
                // Called with EVENT_PERFORMED, so an unmarked not-executed secondary never counts
                // as passed here; a successful call has already reset the path through
                // resetCampaignPath.
                val success = evaluatePath(campaignInfo, TriggerPoint.EVENT_PERFORMED)
                if (success) {
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this
                        )
                    }
                    primaryEventCampaigns[campaignId] = event
                } else if (campaignInfo.expiry > System.currentTimeMillis()) {
                    // This branch needs a non-terminal failure: CAMPAIGN_EXPIRED means expiry was
                    // at or before an earlier time, so the check above is false and the deleted
                    // campaign is left alone, while after SECONDARY_PATH_EXPIRED the already reset
                    // path still goes through the scheduling below.
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this
                        )
                    }
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this,
                            triggerPoint = TriggerPoint.SCHEDULED_JOB
                        )
                    }
                    val repository = CacheRegistry.getEvaluator(context, sdkInstance)
                    val pathManager = CampaignPathManager(sdkInstance)
                    campaignInfo.lastExecuted = System.currentTimeMillis()
                    // The stored event is what evaluateSecondaryEvent returns for this campaign
                    // once a later secondary event completes the path.
                    campaignInfo.event = event
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this, event = event
                        )
                    }

                    // Primaries that do not match the current event are unmarked, so only the
                    // primaries this event matched stay marked for the reset and scheduling below.
                    for (node in nodes) {
                        if (node.nodeType == NodeEventType.PRIMARY && !evaluator.isEventMatching(
                                eventName, node.attribute,
                                node.condition
                            )
                        ) {
                            sdkInstance.logger.log {
                                EvaluationStartLog(this)
                            }
                            node.marked = false
                        }
                    }
                    // Clears state below the primaries marked by this event, before the pending
                    // step is looked up.
                    if (nodes.isNotEmpty()) {
                        nodes.filter { it.marked }.forEach { pathManager.resetNodes(it.children) }
                    }

                    sdkInstance.logger.log {
                        EvaluationStartLog(this)
                    }
                    if (nodes.isNotEmpty()) {
                        // Depth-first walk with a Stack: roots are pushed in set order and popped
                        // from the end, so the last root is visited first.
                        val pathNodesStack = Stack<PathNode>().apply {
                            addAll(nodes)
                        }
                        while (true) {
                            if (pathNodesStack.isEmpty()) {
                                sdkInstance.logger.log {
                                    EvaluationStartLog(this)
                                }
                                break
                            }
                            val node = pathNodesStack.pop()
                            // The first HAS_NOT_EXECUTED node reached decides the schedule; its
                            // own children are not visited.
                            if (node.executionState == ExecutionState.HAS_NOT_EXECUTED) {
                                sdkInstance.logger.log {
                                    EvaluationStartLog(this)
                                }
                                sdkInstance.logger.log {
                                    EvaluationStartLog(this)
                                }
                                // A path that already holds a job id reuses it, so a new primary
                                // event reschedules that same job instead of taking a fresh id.
                                var jobId: Int = campaignInfo.jobId
                                if (jobId == -1) {
                                    // A fresh id follows the last one handed out: stored 95010
                                    // gives 95011, while stored 115000 or stored -1 gives 95000.
                                    // The new id is saved before scheduling so the next campaign
                                    // needing one moves past it.
                                    jobId = repository.getLastScheduledJobId()
                                    sdkInstance.logger.log {
                                        EvaluationStartLog(this)
                                    }
                                    // job ids run from 95000 to 115000 and then start over
                                    jobId = if (jobId != -1 && jobId != 115000) {
                                        jobId + 1
                                    } else {
                                        95000
                                    }
                                    sdkInstance.logger.log {
                                        EvaluationStartLog(this, jobId = jobId)
                                    }
                                    CacheRegistry.getEvaluator(context, sdkInstance)
                                        .storeLastScheduledJobId(jobId)
                                }
                                sdkInstance.logger.log {
                                    EvaluationStartLog(this, jobId = jobId)
                                }
                                // The delay read here, in milliseconds as JobInfo.Builder expects,
                                // sets both the earliest and the latest run time of the job below.
                                val CAMPAIGN_ID = campaignInfo.campaignId
                                val delay = campaignInfo.delay
                                sdkInstance.logger.log {
                                    EvaluationStartLog(this, campaignId = CAMPAIGN_ID)
                                }
                                if (jobId == -1) {
                                    sdkInstance.logger.log {
                                        EvaluationStartLog(
                                            this
                                        )
                                    }
                                } else {
                                    try {
                                        // Names CampaignEvaluationJob as the component
                                        // JobScheduler starts for this job.
                                        val serviceComponent =
                                            ComponentName(
                                                context,
                                                CampaignEvaluationJob::class.java
                                            )
                                        val builder = JobInfo.Builder(jobId, serviceComponent)
                                        CoreUtils
                                            .setJobConstraints(context, builder)
                                        // With minimum latency and override deadline both equal to
                                        // delay, the job may not run before delay ms and is run by
                                        // then even if the constraints set above are unmet; a
                                        // delay of 60000 makes it due one minute after scheduling.
                                        builder.setOverrideDeadline(delay)
                                            .setMinimumLatency(delay)
                                        // The extras carry campaign_id and the module's toString,
                                        // the values that tie the job to this campaign and module.
                                        val bundle = PersistableBundle()
                                        bundle.putString(
                                            "campaign_id",
                                            CAMPAIGN_ID
                                        )
                                        bundle.putString(
                                            "campaign_module",
                                            module.toString()
                                        )
                                        builder.setExtras(bundle)
                                        val jobScheduler =
                                            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                                        // JobScheduler replaces a pending job that has the same
                                        // id, so reusing campaignInfo.jobId moves an existing
                                        // schedule rather than adding a second one.
                                        jobScheduler.schedule(builder.build())
                                        sdkInstance.logger.log {
                                            EvaluationStartLog(
                                                this, campaignId = CAMPAIGN_ID
                                            )
                                        }
                                    } catch (t: Throwable) {
                                        // A failure to build or schedule the job is logged and
                                        // swallowed; the id below is still stored on the path.
                                        sdkInstance.logger.log(1, t) {
                                            EvaluationStartLog(this)
                                        }
                                    }
                                }
                                // Stored whether or not scheduling succeeded, so a later
                                // resetCampaignPath or deleteCampaign cancels by this id.
                                campaignInfo.jobId = jobId
                                // At most one job is scheduled per call, for the first
                                // not-executed node found.
                                break
                            } else {
                                // Nodes in any other execution state let the walk descend into
                                // their children.
                                pathNodesStack.addAll(node.children)
                            }
                        }
                    } else {
                        sdkInstance.logger.log {
                            EvaluationStartLog(this)
                        }
                    }
                    // The path, with its new lastExecuted, event, marks and jobId, is saved even
                    // when no node was pending and no job was scheduled.
                    repository.saveCampaignPath(campaignInfo)
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this
                        )
                    }
                }
            }
        }
        return primaryEventCampaigns
    }

    /**
     * Returns campaign id to stored event for campaigns registered under this event name whose
     * path completes after new secondary marks; a match that leaves the path incomplete and
     * unexpired only saves the new marks.
     */
    @Throws(ModuleException::class)
    fun evaluateSecondaryEvent(eventName: EvaluationEvent): LinkedHashMap<String, Event> {
        sdkInstance.logger.log { EvaluationStartLog(this) }
        val resultantEvents = LinkedHashMap<String, Event>()

        val campaignIds = store.getSecondaryEventCampaigns(module, eventName.name)
        campaignIds.forEach { campaignId ->
            sdkInstance.logger.log { EvaluationStartLog(this, campaignId = campaignId) }
            val campaignInfo =
                store.getCampaignPathInfo(module, campaignId) ?: return@forEach

            // True only when at least one unmarked secondary node was matched now; a repeat of an
            // already marked secondary returns false and skips evaluation.
            val withEvent = matchSecondaryEventsForNodes(campaignInfo.nodes, eventName)
            if (withEvent) {
                sdkInstance.logger.log { EvaluationStartLog(this) }
                val success = evaluatePath(campaignInfo, TriggerPoint.EVENT_PERFORMED)
                if (success) {
                    sdkInstance.logger.log { EvaluationStartLog(this) }
                    // The event comes from the primary evaluation that left this path incomplete;
                    // with none stored, the campaign is left out of the result even though its
                    // path has already been reset.
                    val event = campaignInfo.event ?: return@forEach
                    resultantEvents[campaignId] = event
                } else if (campaignInfo.expiry > System.currentTimeMillis()) {
                    sdkInstance.logger.log { EvaluationStartLog(this) }
                    // Runs for every outcome other than success, including a path that is still
                    // incomplete, unless the campaign expired and was deleted.
                    CacheRegistry.getEvaluator(context, sdkInstance).saveCampaignPath(campaignInfo)
                }
            }
        }
        return resultantEvents
    }

    /**
     * Decides the path outcome in three steps (campaign expiry, secondary-path expiry from
     * CampaignHelper, then a tree walk) and applies it: success resets the path and returns true,
     * while each other outcome returns false after deleting, resetting or leaving the path as it
     * is.
     */
    fun evaluatePath(campaignInfo: CampaignPathInfo, triggerPoint: TriggerPoint): Boolean {
        sdkInstance.logger.log { EvaluationStartLog(this) }
        val evaluator =
            CampaignHelper(
                sdkInstance
            )
        sdkInstance.logger.log {
            EvaluationStartLog(
                this,
                campaignId = campaignInfo.campaignId,
                triggerPoint = triggerPoint
            )
        }
        val campaignId = campaignInfo.campaignId
        // The labelled run block yields one PathEvaluationResult; each return@evaluation stops the
        // checks at the first outcome found.
        val evaluationResult = run evaluation@{
            /**
             * 1. First is to check if path has expired
             */
            val currentTime = System.currentTimeMillis()

            // An expiry equal to the current time already counts as expired, and this check comes
            // before the secondary-path check, so an expired campaign is deleted rather than
            // reset.
            if (campaignInfo.expiry <= currentTime) {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                return@evaluation PathEvaluationResult.CAMPAIGN_EXPIRED
            }

            /**
             * 2. Check if the triggered path has become invalid
             */
            if (evaluator.hasSecondaryPathExpired(campaignInfo)) {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                return@evaluation PathEvaluationResult.SECONDARY_PATH_EXPIRED
            }

            /**
             * 3. Check the current state of any nodes that must be executed
             */
            val pathNodesStack = Stack<PathNode>()
            // Depth-first from the roots; the walk returns SUCCESS as soon as one node falls out
            // of the when below, which happens only for a node that passes its own check and has
            // no children.
            pathNodesStack.addAll(campaignInfo.nodes)
            while (pathNodesStack.isNotEmpty()) {
                val node = pathNodesStack.pop()
                val pathNodes = node.children
                when (node.nodeType) {
                    // A marked primary passes; an unmarked one is skipped together with everything
                    // below it.
                    NodeEventType.PRIMARY -> {
                        sdkInstance.logger.log {
                            EvaluationStartLog(
                                this,
                                campaignId = campaignId
                            )
                        }
                        if (!node.marked) {
                            sdkInstance.logger.log {
                                EvaluationStartLog(
                                    this,
                                    campaignId = campaignId
                                )
                            }
                            continue
                        }
                        sdkInstance.logger.log {
                            EvaluationStartLog(
                                this,
                                campaignId = campaignId
                            )
                        }
                        // A marked primary with children defers to them; one without children
                        // completes the path.
                        if (pathNodes.isNotEmpty()) {
                            pathNodesStack.addAll(pathNodes)
                            continue
                        }
                        sdkInstance.logger.log {
                            EvaluationStartLog(
                                this,
                                campaignId = campaignId
                            )
                        }
                    }
                    // Secondary nodes pass on their execution state and mark; states other than
                    // the two handled are skipped with their subtree.
                    NodeEventType.SECONDARY -> {
                        sdkInstance.logger.log {
                            EvaluationStartLog(
                                this,
                                campaignId = campaignId
                            )
                        }
                        when (node.executionState) {
                            ExecutionState.HAS_EXECUTED -> {
                                sdkInstance.logger.log {
                                    EvaluationStartLog(
                                        this,
                                        campaignId = campaignId
                                    )
                                }
                                // An executed secondary still needs its mark to pass.
                                if (!node.marked) {
                                    sdkInstance.logger.log {
                                        EvaluationStartLog(
                                            this,
                                            campaignId = campaignId
                                        )
                                    }
                                    continue
                                }
                                sdkInstance.logger.log {
                                    EvaluationStartLog(
                                        this,
                                        campaignId = campaignId
                                    )
                                }
                                if (pathNodes.isNotEmpty()) {
                                    pathNodesStack.addAll(pathNodes)
                                    continue
                                }
                                sdkInstance.logger.log {
                                    EvaluationStartLog(
                                        this,
                                        campaignId = campaignId
                                    )
                                }
                            }
                            ExecutionState.HAS_NOT_EXECUTED -> {
                                sdkInstance.logger.log {
                                    EvaluationStartLog(
                                        this,
                                        campaignId = campaignId
                                    )
                                }
                                // In this state the mark works the other way round: a marked node
                                // is skipped with its subtree, and only an unmarked one can pass.
                                if (node.marked) {
                                    sdkInstance.logger.log {
                                        EvaluationStartLog(
                                            this,
                                            campaignId = campaignId
                                        )
                                    }
                                    continue
                                }
                                // a not-executed node can only complete from the scheduled job
                                if (triggerPoint != TriggerPoint.SCHEDULED_JOB) {
                                    continue
                                }
                                sdkInstance.logger.log {
                                    EvaluationStartLog(
                                        this,
                                        campaignId = campaignId
                                    )
                                }
                                // From a scheduled job, a marked primary above an unmarked
                                // not-executed secondary leaf reaches SUCCESS; the same tree
                                // evaluated with EVENT_PERFORMED skips that secondary and ends
                                // PATH_NOT_COMPLETED.
                                if (pathNodes.isNotEmpty()) {
                                    pathNodesStack.addAll(pathNodes)
                                    continue
                                }
                                sdkInstance.logger.log {
                                    EvaluationStartLog(
                                        this,
                                        campaignId = campaignId
                                    )
                                }
                            }
                            else -> continue
                        }
                    }
                    else -> continue
                }
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this,
                        campaignId = campaignId
                    )
                }
                return@evaluation PathEvaluationResult.SUCCESS
            }
            sdkInstance.logger.log {
                EvaluationStartLog(
                    this,
                    campaignId = campaignId
                )
            }
            sdkInstance.logger.log {
                EvaluationStartLog(
                    this,
                    campaignId = campaignId
                )
            }
            // Reached when the stack empties without any leaf passing, including a path with no
            // nodes.
            PathEvaluationResult.PATH_NOT_COMPLETED
        }

        return when (evaluationResult) {
            PathEvaluationResult.SUCCESS -> {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                // Success clears the job and the node state through resetCampaignPath before true
                // is returned.
                resetCampaignPath(campaignInfo)
                true
            }
            PathEvaluationResult.CAMPAIGN_EXPIRED -> {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                // The campaign is deleted and its job cancelled before CAMPAIGN_EXPIRED is
                // reported for its id.
                deleteCampaign(campaignInfo)
                store.reportCampaignFailure(
                    module,
                    CampaignFailureReason.CAMPAIGN_EXPIRED,
                    setOf(campaignId)
                )
                false
            }
            PathEvaluationResult.SECONDARY_PATH_EXPIRED -> {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                // Unlike campaign expiry, secondary-path expiry keeps the campaign and only resets
                // its path before reporting.
                resetCampaignPath(campaignInfo)

                store.reportCampaignFailure(
                    module,
                    CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED,
                    setOf(campaignId)
                )
                false
            }
            PathEvaluationResult.PATH_NOT_COMPLETED -> {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                // An incomplete path keeps its marks and nothing is saved here; the callers decide
                // whether to save it.
                false
            }
        }
    }

    /**
     * Returns a path to its idle state: cancels its job, sets lastExecuted and jobId to -1, resets
     * the nodes through CampaignPathManager and saves the result. The -1 jobId makes the next
     * primary match in evaluatePrimaryEvent take a fresh id.
     */
    fun resetCampaignPath(campaignPathInfo: CampaignPathInfo) {
        sdkInstance.logger.log {
            EvaluationStartLog(
                this,
                triggerPoint = TriggerPoint.SCHEDULED_JOB
            )
        }
        // The job is cancelled with the id read before it is overwritten by -1 below.
        val jobId = campaignPathInfo.jobId
        CoreUtils
            .cancelJob(context, sdkInstance, jobId)
        campaignPathInfo.lastExecuted = -1

        campaignPathInfo.jobId = -1

        CampaignPathManager(sdkInstance).resetNodes(campaignPathInfo.nodes)

        CacheRegistry.getEvaluator(context, sdkInstance).saveCampaignPath(campaignPathInfo)

        sdkInstance.logger.log {
            EvaluationStartLog(
                this,
                campaignId = campaignPathInfo.campaignId,
                triggerPoint = TriggerPoint.SCHEDULED_JOB,
            )
        }
    }

    /**
     * Evaluates one stored campaign for a given trigger point inside a Job given to
     * sdkInstance.taskHandler.w; a missing path ends the Job quietly, and any Throwable is logged
     * at level 1 rather than thrown to the caller. The Boolean from evaluatePath is not used.
     */
    fun evaluateCampaign(campaignId: String, triggerPoint: TriggerPoint) {
        sdkInstance.taskHandler.w(Job("TAG_TRG_EVL_CAMPAIGN_EVALUATION", false) {
            try {
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this,
                        campaignId = campaignId,
                        triggerPoint = triggerPoint
                    )
                }
                val campaignInfo =
                    store.getCampaignPathInfo(module, campaignId) ?: return@Job
                evaluatePath(campaignInfo, triggerPoint)
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this, campaignInfo = campaignInfo
                    )
                }
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) {
                    EvaluationStartLog(
                        this
                    )
                }
            }
        })
    }

    /**
     * Walks the tree from branchNodes, descending below a primary only when it is marked, and
     * marks each unmarked SECONDARY node that matches the event; returns true when at least one
     * node was newly marked, and false at once for an empty set.
     */
    private fun matchSecondaryEventsForNodes(
        branchNodes: Set<PathNode>,
        eventName: EvaluationEvent
    ): Boolean {
        val evaluator = CampaignHelper(sdkInstance)
        sdkInstance.logger.log {
            EvaluationStartLog(
                this
            )
        }
        if (branchNodes.isEmpty()) {
            sdkInstance.logger.log {
                EvaluationStartLog(
                    this
                )
            }
            return false
        }
        val pathNodesToParse = Stack<PathNode>()
        pathNodesToParse.addAll(branchNodes)
        var markedSecondaryForExecution = false

        while (pathNodesToParse.isNotEmpty()) {
            val pathNode = pathNodesToParse.pop()
            val currentNodeType = pathNode.nodeType
            val nodes = pathNode.children

            // Nodes of any type other than PRIMARY or SECONDARY are neither checked nor descended
            // into.
            if (currentNodeType == NodeEventType.PRIMARY) {
                if (!pathNode.marked) {
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this
                        )
                    }
                } else {
                    pathNodesToParse.addAll(nodes)
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this
                        )
                    }
                }
            } else if (currentNodeType == NodeEventType.SECONDARY) {
                // An already marked secondary is not matched again and does not count toward the
                // result.
                if (!pathNode.marked && evaluator.isEventMatching(
                        eventName, pathNode.attribute,
                        pathNode.condition
                    )
                ) {
                    pathNode.marked = true
                    markedSecondaryForExecution = true
                    sdkInstance.logger.log {
                        EvaluationStartLog(
                            this
                        )
                    }
                }
                sdkInstance.logger.log {
                    EvaluationStartLog(
                        this
                    )
                }
                // Children of a secondary are visited whether or not it matched, so a deeper
                // secondary can be marked first: with unmarked S1 above S2 and an event matching
                // only S2, S2 is marked, S1 stays unmarked and the result is true.
                pathNodesToParse.addAll(nodes)
            }
        }
        sdkInstance.logger.log {
            EvaluationStartLog(
                this
            )
        }
        return markedSecondaryForExecution
    }

    /**
     * Removes a campaign completely: cancels its scheduled job, drops it from the module's cache
     * store and clears its saved path through the CacheRegistry evaluator; the path info passed in
     * is not changed.
     */
    fun deleteCampaign(campaignInfo: CampaignPathInfo) {
        // clean up the path
        sdkInstance.logger.log {
            EvaluationStartLog(this, campaignInfo = campaignInfo)
        }
        val jobId = campaignInfo.jobId
        CoreUtils
            .cancelJob(context, sdkInstance, jobId)
        val campaignId = campaignInfo.campaignId
        store.removeCampaign(module, campaignId)
        CacheRegistry.getEvaluator(context, sdkInstance)
            .clearCampaignPath(campaignId)
    }
}
