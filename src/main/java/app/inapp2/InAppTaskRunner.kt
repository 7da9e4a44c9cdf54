package app.inapp2

/** The log lines of the in-app module being disabled: its start (16) and its failure (17). */
internal class InAppTaskRunner(private val controller: Any?, private val type: Int) : () -> String {
    override fun invoke(): String = when (type) {
        16 -> "InApp_8.6.0_InAppHandler onDisable() : Disabling the in-app module, clearing its data."
        else -> "InApp_8.6.0_InAppHandler onDisable() : "
    }
}
