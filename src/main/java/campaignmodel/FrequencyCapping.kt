package campaignmodel

/** How many times a campaign may show, the seconds between two showings and whether the global delay is ignored. */
class FrequencyCapping(val count: Long, val minimumDelay: Long, val ignoreGlobalDelay: Boolean) {
    override fun toString(): String = "FrequencyCapping(count=$count, minimumDelay=$minimumDelay, ignoreGlobalDelay=$ignoreGlobalDelay)"
}
