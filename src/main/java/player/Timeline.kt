package player

/** A playlist's structure in periods; a period found by its uid is copied into the period given. */
open class Timeline(private val periods: Map<Any, Period> = emptyMap()) {
    open fun isEmpty(): Boolean = periods.isEmpty()

    open fun getPeriodByUid(uid: Any, period: Period): Period {
        val found = periods[uid] ?: throw IllegalArgumentException("Unknown period $uid")
        period.positionInWindowUs = found.positionInWindowUs
        return period
    }

    /** A period: where it starts in its window. */
    class Period {
        var positionInWindowUs = 0L
    }
}
