// Stands in for an HTTP client library's request builder (Ktor's, not in the app): the request's
// URL and the job it runs under.
package http

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class ViewEvent {
    var url: String = ""

    var executionContext: Job = SupervisorJob()

    /** Copies [other]'s request into this one. */
    fun takeFrom(other: ViewEvent): ViewEvent {
        url = other.url
        return this
    }
}
