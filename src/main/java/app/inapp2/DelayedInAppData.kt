/*
 * Pairs a campaign's metadata with the ScheduledFuture of work scheduled for it.
 */
package app.inapp2

import zn.CampaignMeta
import java.util.concurrent.ScheduledFuture

internal data class DelayedInAppData(
    val payload: CampaignMeta,
    val scheduledFuture: ScheduledFuture<*>
)
