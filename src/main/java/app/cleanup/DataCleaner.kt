package app.cleanup

import android.content.Context
import java.io.File

/**
 * Removes the SDK's temporary files (the "moengage" folder in the app's cache); [lock] keeps a
 * clean-up from overlapping the app-open handling.
 */
object DataCleaner {
    val lock = Any()

    @JvmStatic
    fun clean(context: Context) {
        File(context.cacheDir, "moengage").listFiles()?.forEach { it.deleteRecursively() }
    }
}
