package app.executor

/**
 * What an interceptor hands back; b is the response.
 */
class j_2(@JvmField val b: Any?)
