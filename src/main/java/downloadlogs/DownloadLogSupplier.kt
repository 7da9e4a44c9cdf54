package downloadlogs

/** The in-app file manager's download failure lines; kind 5, the HTML assets' wait failed. */
class DownloadLogSupplier(private val downloader: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        5 -> "InApp_8.6.0_InAppFileManager downloadAndSaveFiles() : "
        else -> "InApp_8.6.0_InAppFileManager downloadFile() : "
    }
}
