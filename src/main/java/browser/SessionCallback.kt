package browser

/**
 * Receives the navigation events of the launcher's Custom Tabs session.
 */
class SessionCallback(val launcher: CustomTabsLauncher)
