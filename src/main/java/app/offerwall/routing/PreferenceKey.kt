package app.offerwall.routing

/**
 * Keys of the offerwall's app-wide preferences (PreferenceStore over DeepLinkRouter.appPrefs).
 */
enum class PreferenceKey(val key: String) {
    FIRST_INSTALL_TIME("first_install_time"),
    LAST_UPDATE_TIME("last_update_time"),
    FIRST_LAUNCH_TIME("first_launch_time")
}
