package zn

/**
 * An in-app campaign's payload: campaign id a, template type c, auto-dismiss interval d, the
 * campaign's kind g and the orientations it supports h.
 */
abstract class CampaignPayload(
    @JvmField val a: String,
    @JvmField val c: String,
    @JvmField val d: Long,
    @JvmField val g: Enum<*>,
    @JvmField val h: Set<Int>
) {
    override fun toString(): String = "CampaignPayload(campaignId=$a, templateType=$c)"
}
