package payloads

/** A campaign's pending auto-dismiss: the runnable posted on the main thread for it. */
data class AutoDismissEntry(val campaignId: String, val runnable: Runnable)
