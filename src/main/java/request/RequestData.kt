package request

import kotlinx.coroutines.Job

/** A request to execute, with the job it runs under. */
class RequestData(val executionContext: Job)
