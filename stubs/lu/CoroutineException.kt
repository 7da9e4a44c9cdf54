// Stands in for the coroutine library's dispatch failure (obfuscated name, internal to
// kotlinx-coroutines): a dispatcher that threw while dispatching, the thrown error wrapped.
package lu

class CoroutineException(@JvmField val wrappedCause: Throwable) :
    Exception("Coroutine dispatcher threw an exception", wrappedCause)
