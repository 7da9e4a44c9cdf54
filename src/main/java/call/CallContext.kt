package call

import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** The name of a request's call context. */
val CALL_CONTEXT_NAME = CoroutineName("call-context")

/** Carries a request's call context into the coroutine that executes it. */
class CallContextElement(val callContext: CoroutineContext) : AbstractCoroutineContextElement(CallContextElement) {
    companion object Key : CoroutineContext.Key<CallContextElement>
}
