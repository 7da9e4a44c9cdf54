package trigger.model

import core.model.Event

/**
 * A campaign's trigger path for one module: its first nodes, when the campaign expires, how long a
 * secondary step may wait after the primary event ([delay], ms), and the evaluation's state (the
 * primary event seen, when, and the id of the job scheduled for a waiting step; -1 for none).
 */
class CampaignPathInfo(
    val campaignId: String,
    val module: CampaignModule,
    val expiry: Long,
    val delay: Long,
    val nodes: MutableSet<PathNode>,
    var lastExecuted: Long = -1,
    var jobId: Int = -1,
    var event: Event? = null
)
