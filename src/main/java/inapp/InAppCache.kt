package inapp

import campaignmodel.InAppCampaign
import io.TestInAppData
import io.TestInAppEvent
import java.util.Collections

/** An SDK instance's in-app state kept in memory: the app's contexts, the triggered campaigns, the campaigns shown (on each activity), and the running test session's campaign and events. */
class InAppCache {
    @Volatile
    var inAppContext: Set<String> = emptySet()

    /** The triggered campaigns from the last campaign sync. */
    @Volatile
    var campaigns: List<InAppCampaign> = emptyList()

    val shownCampaignIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** The states of the campaigns being handled, by campaign id: those are not picked to show again. */
    val campaignStates: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())

    /** The campaigns waiting to show. */
    val pendingCampaignIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** The campaigns shown on each activity, by activity name. */
    val campaignsByActivity = HashMap<String, MutableSet<String>>()

    @Volatile
    var testInAppMeta: TestInAppData? = null

    val testInAppEvents: MutableList<TestInAppEvent> = Collections.synchronizedList(ArrayList())
}
