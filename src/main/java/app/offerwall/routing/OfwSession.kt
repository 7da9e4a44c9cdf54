package app.offerwall.routing

/**
 * The offerwall's one session object, made on first use by DeepLinkRouter.getSession.
 */
class OfwSession {
    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        var instance: OfwSession? = null
    }
}
