package inappinternal

/** The in-app controller's log lines, chosen by [id]. */
class ControllerLogMessage(owner: Any?, private val id: Int) : () -> String {
    override fun invoke(): String = when (id) {
        29 -> "InApp_8.6.0_InAppController selfHandledShown() : "
        else -> "InApp_8.6.0_InAppController : "
    }
}
