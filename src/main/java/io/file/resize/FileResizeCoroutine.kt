package io.file.resize

import io.ktor.utils.io.ReaderScope
import io.ktor.utils.io.copyTo
import java.io.File
import java.io.RandomAccessFile

internal class FileResizeCoroutine(private val target: File) : suspend (ReaderScope) -> Unit {
    // Copies the channel into the file and truncates the file to the copied length.
    override suspend fun invoke(scope: ReaderScope) {
        // Mode "rw" creates the file if it is missing, and use closes the handle even when the
        // copy throws.
        RandomAccessFile(target, "rw").use {
            it.setLength(scope.channel.copyTo(it.channel, Long.MAX_VALUE))
        }
    }
}
