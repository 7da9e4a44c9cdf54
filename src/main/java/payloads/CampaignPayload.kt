package payloads

import app.campaign.CampaignContext
import enums.InAppType
import eo.Orientation
import zn.CampaignMeta

/** An HTML campaign's content: its page and the assets it loads (name to URL), if any. */
class CampaignPayload(
    campaignId: String,
    campaignName: String,
    templateType: String,
    dismissInterval: Long,
    campaignContext: CampaignContext,
    supportedOrientations: Set<Orientation>,
    val htmlMeta: HtmlMeta?,
    val htmlPayload: String
) : CampaignMeta(campaignId, campaignName, templateType, dismissInterval, campaignContext, InAppType.HTML, supportedOrientations) {

    /** The assets an HTML campaign's page loads, by file name. */
    class HtmlMeta(val assets: Map<String, String>)
}
