package app.ui

import app.campaign.CampaignContext
import yn.VideoPlaybackListener

/**
 * A campaign as the app hears of it: its id, name and context. As a video's playback listener it
 * also holds the video's builder (first), play button (second) and pause button (third).
 */
class MultiPurposeHolder(val campaignId: String, val campaignName: String, val campaignContext: CampaignContext) : VideoPlaybackListener {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    override fun toString(): String = "CampaignData(campaignId=$campaignId, campaignName=$campaignName, campaignContext=$campaignContext)"
}
