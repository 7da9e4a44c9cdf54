package assetlogs

/** The in-app file manager's log lines: kind 19, the HTML assets of campaign [b] being downloaded. */
class AssetLogSupplier(private val kind: Int, private val a: Any?, private val b: Any?) : () -> String {
    override fun invoke(): String = when (kind) {
        19 -> "InApp_8.6.0_InAppFileManager downloadAndSaveFiles() : downloading files for campaignId: $b"
        else -> "InApp_8.6.0_InAppFileManager : $b"
    }
}
