package app.executor

/**
 * What an interceptor hands back: its response.
 */
class InterceptorResult(@JvmField val response: Any?)
