/*
 * Holds a zero default priority; reading this compile-time constant never runs init.
 */
package app.work

import androidx.work.Logger

object WorkConstraintsTrackerTags {

    init {
        Logger.tagWithPrefix("WorkConstraintsTracker")
    }

    const val DEFAULT_PRIORITY = 0
}
