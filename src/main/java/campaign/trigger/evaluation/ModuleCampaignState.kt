/*
 * Holds one module's mutable campaign state in insertion-ordered collections: string sets keyed by
 * string for primary and secondary events, campaign paths, events, trigger points, a dirty flag
 * and the listener.
 */
package campaign.trigger.evaluation

import core.model.Event
import core.model.SdkInstance
import app.inapp2.TriggeredInAppHandler
import trigger.model.CampaignPathInfo
import trigger.model.TriggerPoint

internal class ModuleCampaignState(
    internal val sdkInstance: SdkInstance,
    internal val campaignEvaluationListener: TriggeredInAppHandler
) {
    var isDirty: Boolean = false

    val primaryEventCampaigns = LinkedHashMap<String, MutableSet<String>>()

    val secondaryEventCampaigns = LinkedHashMap<String, MutableSet<String>>()

    val campaignPaths = LinkedHashMap<String, CampaignPathInfo>()

    val events = LinkedHashSet<Event>()

    val campaignStates = LinkedHashMap<String, TriggerPoint>()

}
