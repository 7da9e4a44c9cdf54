package app.network.api

/** The logic service (an OfwApi on serverConfig.logicUrl), made anew by DeepLinkRouter.setServer. */
object OfwServices {
    @JvmField
    var logicService: Any? = null

    @JvmStatic
    fun api(): OfwApi = logicService as OfwApi
}
