package app.inapp2

/**
 * The view handler's auto-dismiss lines: 0 an entry removed with all, 1 an entry of one campaign
 * removed, 2 the entries left for the activity.
 */
class RemoveCallbackLogSupplier(private val owner: Any?, private val entry: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "InApp_8.6.0_ViewHandler clearAutoDismissCache() : removing callback for $entry"
        1 -> "InApp_8.6.0_ViewHandler removeAutoDismissRunnable() : removing callback for $entry"
        else -> "InApp_8.6.0_ViewHandler removeAutoDismissRunnable() : remaining entries: $entry"
    }
}
