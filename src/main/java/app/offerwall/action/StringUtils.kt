package app.offerwall.action

/** Helpers the value classes' hash codes are built with. */
object StringUtils {
    /** One step of a hash code: the flag's hash added to the running [hash], times [multiplier]. */
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, flag: Boolean): Int = (hash + flag.hashCode()) * multiplier
}
