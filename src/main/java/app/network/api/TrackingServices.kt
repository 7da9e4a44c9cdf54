package app.network.api

/** The list service (an OfwApi on serverConfig.logicListUrl), made anew by DeepLinkRouter.setServer. */
object TrackingServices {
    @JvmField
    var logicListService: Any? = null

    @JvmStatic
    fun api(): OfwApi = logicListService as OfwApi
}
