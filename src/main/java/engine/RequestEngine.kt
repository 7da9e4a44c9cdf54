package engine

import kotlinx.coroutines.CoroutineScope
import request.RequestData

/** Executes requests in its own scope. */
interface RequestEngine : CoroutineScope {
    suspend fun execute(requestData: RequestData): Any?
}
