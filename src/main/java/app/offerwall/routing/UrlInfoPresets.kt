package app.offerwall.routing

/**
 * The offerwall server's URL sets, one per Environment. The server's base address is a setting:
 * the system property stub.offerwall.<environment> (production, test, stage, dev), else
 * stub.offerwall.server; with neither the presets point at a name that never resolves.
 */
object UrlInfoPresets {

    private const val UNSET_BASE = "http://offerwall.invalid/"

    @JvmStatic
    val DEFAULT: UrlInfo get() = preset("production")
    @JvmStatic
    val FIRST: UrlInfo get() = preset("test")
    @JvmStatic
    val SECOND: UrlInfo get() = preset("stage")
    @JvmStatic
    val FOURTH: UrlInfo get() = preset("dev")

    private fun preset(environment: String): UrlInfo {
        var base = System.getProperty("stub.offerwall.$environment")
            ?: System.getProperty("stub.offerwall.server")
            ?: UNSET_BASE
        // Retrofit needs base URLs that end in '/'.
        if (!base.endsWith("/")) base += "/"
        return UrlInfo(
            logicUrl = base + "v1/",
            logicListUrl = base + "v1/list/",
            postbackUrl = base + "v1/postback/",
            contactUrl = base + "contact",
            pointsUrl = base + "points",
            endPoint = base + "lumberjack"
        )
    }
}
