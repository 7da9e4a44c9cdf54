package widget

/** An in-app campaign to show: its id and the screen orientations it supports. */
open class CampaignData(val campaignId: String, val orientations: Set<Int>)
