package app.reports

/** A stored crash or diagnostics report; reports order by the time they were made. */
class ReportData(@JvmField val timestamp: Long) : Comparable<ReportData> {
    override fun compareTo(other: ReportData): Int = timestamp.compareTo(other.timestamp)
}
