// Stands in for okio's File-to-Path conversion under a renamed facade: hands on to okio.
package helpers

import filesystem.FsPath
import java.io.File
import okio.Path.Companion.toOkioPath

object PathConversions {
    @JvmStatic
    fun toPath(file: File): FsPath = file.toOkioPath()
}
