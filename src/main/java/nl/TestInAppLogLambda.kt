/*
 * Log text for showing a test in-app, built only when invoked; the type picks one of four fixed
 * messages.
 */
package nl

/**
 * Builds an in-app display log message, chosen by type, when invoked.
 */
class TestInAppLogLambda(@JvmField val owner: Any?, @JvmField val type: Int) : () -> Any? {
    /**
     * Any type other than 14, 15 or 16, such as 0 or 17, gives the self-handled message.
     */
    override fun invoke(): Any? = when (type) {
        14 -> "InApp_8.6.0_ShowTestInApp displayTestInApp() : Cannot create in-app view"
        15 -> "InApp_8.6.0_ShowTestInApp displayTestInApp() : Campaign does not support the current orientation"
        16 -> "InApp_8.6.0_ShowTestInApp displayTestInApp() : No activity to show the in-app on"
        else -> "InApp_8.6.0_ShowTestInApp displayTestInApp() : Self-handled campaign handed to the app"
    }
}
