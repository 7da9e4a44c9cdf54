package app.inapp2

/** The in-app controller's log lines of the app's upgrade (7) and of the app going to the background (8). */
internal class ControllerLogSupplier(private val controller: Any?, private val type: Int) : () -> String {
    override fun invoke(): String = when (type) {
        7 -> "InApp_8.6.0_InAppController onAppUpgrade() : Clearing in-app data for the new version."
        else -> "InApp_8.6.0_InAppController onAppBackground() : App went to the background."
    }
}
