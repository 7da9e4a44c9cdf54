package campaignmodel

/** How often a campaign was shown, when it was last shown (seconds) and whether it was clicked. */
class CampaignState(val showCount: Long, val lastShowTime: Long, val isClicked: Boolean) {
    override fun toString(): String = "CampaignState(showCount=$showCount, lastShowTime=$lastShowTime, isClicked=$isClicked)"
}
