package inapp

/** The in-app module's screen state: the current activity, and whether a campaign is re-shown after a configuration change. */
object InAppState {
    @Volatile
    private var showOnConfigChange = false

    @Volatile
    private var currentActivityName: String? = null

    @JvmStatic
    fun setShowOnConfigChange(value: Boolean) {
        showOnConfigChange = value
    }

    @JvmStatic
    fun isShowOnConfigChange(): Boolean = showOnConfigChange

    @JvmStatic
    fun setCurrentActivityName(name: String?) {
        currentActivityName = name
    }

    @JvmStatic
    fun getCurrentActivityName(): String? = currentActivityName
}
