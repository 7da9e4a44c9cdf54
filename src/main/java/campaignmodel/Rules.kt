package campaignmodel

/** The screen a campaign shows on (any when null) and the contexts it needs. */
class Rules(val screenName: String?, val contexts: Set<String>) {
    override fun toString(): String = "Rules(screenName=$screenName, contexts=$contexts)"
}
