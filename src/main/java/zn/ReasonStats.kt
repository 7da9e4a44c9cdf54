package zn

/** A campaign's delivery failures collected for the stats: each reason with the times (ISO) it happened. */
class ReasonStats {
    var reasons: MutableMap<String, MutableList<String>> = HashMap()

    override fun toString(): String = "ReasonStats(reasons=$reasons)"
}
