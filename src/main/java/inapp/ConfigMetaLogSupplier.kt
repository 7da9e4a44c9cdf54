package inapp

/** The view handler's dismissal lines for the campaign config [config]: 0 before, 1 after. */
class ConfigMetaLogSupplier(private val owner: Any?, private val config: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "InApp_8.6.0_ViewHandler dismissInApp() : will dismiss $config"
        else -> "InApp_8.6.0_ViewHandler dismissInApp() : dismissed $config"
    }
}
