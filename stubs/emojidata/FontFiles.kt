// Stands in for androidx.core's font-file mapping (renamed; androidx is not served): a font file's
// bytes, read into memory.
package emojidata

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object FontFiles {
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): ByteBuffer? =
        try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                FileInputStream(pfd.fileDescriptor).channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
            }
        } catch (e: Exception) {
            null
        }
}
