package inapp

/** The view handler's line on a campaign dismissed on a configuration change (kind 5). */
class RttConfigLogSupplier(private val owner: Any?, private val config: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_ViewHandler dismissOnConfigurationChange() : $config"
}
