package store

/** The log line of the in-app delivery stats written before the module's data is cleared (19 on upgrade, 21 on disable). */
class FlushTaskAction(private val repository: Any?, private val type: Int) : () -> String {
    override fun invoke(): String = when (type) {
        19 -> "InApp_8.6.0_InAppHandler onAppUpgrade() : Writing the delivery stats."
        else -> "InApp_8.6.0_InAppHandler onDisable() : Writing the delivery stats."
    }
}
