/*
 * Produces the trackEvent() log line from the event name, the three attribute JSON strings and the
 * two flags. The text is formatted only when the lambda is invoked.
 */
package inapp3

class TrackEventLog(
    owner: HtmlJavaScriptInterface,
    val eventName: String,
    val generalAttrJson: String,
    val locationAttrJson: String,
    val dateAttrJson: String,
    val isNonInteractive: Boolean,
    val shouldAttachCampaignMeta: Boolean
) : () -> String {
    override fun invoke(): String
        = "InApp_8.6.0_HtmlJavaScriptInterface trackEvent() : eventName: $eventName, generalAttrJson: $generalAttrJson, locationAttrJson: $locationAttrJson, dateAttrJson: $dateAttrJson, isNonInteractive: $isNonInteractive, shouldAttachCampaignMeta: $shouldAttachCampaignMeta"
}
