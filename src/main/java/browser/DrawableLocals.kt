package browser

/**
 * Browsers known to offer Custom Tabs, the launcher's fallback when the default browser offers none.
 */
object DrawableLocals {
    @JvmField
    val supportedPackages: Set<String> = setOf(
        "com.android.chrome",
        "com.chrome.beta",
        "com.chrome.dev",
        "com.chrome.canary",
        "com.google.android.apps.chrome"
    )
}
