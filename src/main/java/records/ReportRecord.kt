package records

/** A recorded report entry; entries order by the time they were recorded. */
class ReportRecord(@JvmField val timestamp: Long) : Comparable<ReportRecord> {
    override fun compareTo(other: ReportRecord): Int = timestamp.compareTo(other.timestamp)
}
