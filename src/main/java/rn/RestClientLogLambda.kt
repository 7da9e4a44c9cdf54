package rn

/**
 * Builds a REST client log message, chosen by type, when invoked.
 */
class RestClientLogLambda(@JvmField val owner: Any?, @JvmField val type: Int) : () -> Any? {
    override fun invoke(): Any? = "Core_RestClient execute() : Request failed"
}
