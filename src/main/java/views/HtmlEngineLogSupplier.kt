package views

/**
 * The HTML view engine's insets lines: 23 not in landscape, 24 the listener failed, 25 no activity.
 */
class HtmlEngineLogSupplier(private val engine: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        23 -> "InApp_8.6.0_HtmlViewEngine setUpInsetsListener() : not in landscape, no insets listener"
        25 -> "InApp_8.6.0_HtmlViewEngine setUpInsetsListener() : no activity"
        else -> "InApp_8.6.0_HtmlViewEngine setUpInsetsListener() : "
    }
}
