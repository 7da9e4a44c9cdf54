package rn

/**
 * Builds a REST client log message, chosen by type, when invoked.
 */
class r_2(@JvmField val owner: Any?, @JvmField val type: Int) : () -> Any? {
    override fun invoke(): Any? = "Core_RestClient execute() : Request failed"
}
