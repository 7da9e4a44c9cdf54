package inapp

/**
 * The view handler's lines without arguments: 18 a view not made, 19 a dismissal on a
 * configuration change failed, 22 all auto-dismiss entries cleared, 23 a view to be removed, 27
 * its removal failed.
 */
class InAppLogSupplier(private val owner: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        18 -> "InApp_8.6.0_ViewHandler createInApp() : "
        19 -> "InApp_8.6.0_ViewHandler dismissOnConfigurationChange() : "
        22 -> "InApp_8.6.0_ViewHandler clearAutoDismissCache() : will clear all auto dismiss runnable"
        23 -> "InApp_8.6.0_ViewHandler removeViewFromHierarchy() : will remove view"
        27 -> "InApp_8.6.0_ViewHandler removeViewFromHierarchy() : "
        else -> "InApp_8.6.0_ViewHandler : "
    }
}
