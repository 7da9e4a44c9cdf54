package browser

/**
 * The launcher's callbacks: kind 0 is its tab callback, kind 23 the handler of its pending state.
 */
class LauncherCallback(val launcher: CustomTabsLauncher, val kind: Int)
