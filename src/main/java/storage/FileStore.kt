package storage

import android.content.Context
import core.model.SdkInstance
import java.io.File

/** The files of an SDK instance (kind 14: the in-app module's), under the app's files folder. */
class FileStore(private val context: Context, private val sdkInstance: SdkInstance, private val kind: Int) {

    /** The text of the file at [path], or [default] when there is none. */
    fun readFile(path: String, default: String): String {
        val file = File(context.filesDir, "moengage/${sdkInstance.instanceMeta.instanceId}/$path")
        return if (file.isFile) file.readText() else default
    }
}
