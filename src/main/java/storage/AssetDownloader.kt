package storage

import android.content.Context
import core.model.SdkInstance
import java.io.File
import java.net.URL

/** Downloads an HTML campaign's assets into the campaign's folder of the instance's files. */
class AssetDownloader(private val context: Context, private val sdkInstance: SdkInstance) {

    /** Saves [url] as [name] for [campaignId]; false when it could not be fetched. */
    fun download(campaignId: String, name: String, url: String): Boolean = try {
        val file = File(context.filesDir, "moengage/${sdkInstance.instanceMeta.instanceId}/$campaignId/$name")
        file.parentFile?.mkdirs()
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        true
    } catch (e: Exception) {
        sdkInstance.logger.log(1, e) { "InApp_8.6.0_InAppFileManager downloadAndSaveFiles() : failed to download $name for $campaignId" }
        false
    }
}
