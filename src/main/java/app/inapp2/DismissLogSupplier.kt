package app.inapp2

/**
 * The view handler's lines: 0 a campaign taller than the screen, 3 no view to dismiss, 4 a
 * dismissal that failed.
 */
class DismissLogSupplier(private val owner: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : Cannot show in-app, view dimensions exceed device dimensions."
        3 -> "InApp_8.6.0_ViewHandler dismissInApp() : no view to dismiss"
        else -> "InApp_8.6.0_ViewHandler dismissInApp() : "
    }
}
