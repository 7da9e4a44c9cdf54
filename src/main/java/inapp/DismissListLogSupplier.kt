package inapp

/** The view handler's line on the auto-dismiss entries [entries] about to be removed (kind 5). */
class DismissListLogSupplier(private val kind: Int, private val owner: Any?, private val entries: Any?) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_ViewHandler removeAutoDismissRunnable() : entries to remove: $entries"
}
