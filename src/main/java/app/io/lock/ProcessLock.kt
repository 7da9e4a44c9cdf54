/*
 * Serializes work on a named resource. Every ProcessLock built with the same name shares one
 * ReentrantLock from the static sharedLocks map, so threads in this process wait on each other.
 * Calling lock(true) also holds an OS file lock on a file in lockDirectory. Each lock must be
 * paired with unlock on the same thread.
 */
package app.io.lock

import com.igaworks.adpopcorn.activity.a.b_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * In-process lock shared by every instance with the same name, optionally backed by a lock file.
 */
class ProcessLock(
    lockDirectory: File?, name: String, private val exclusive: Boolean
) {
    private val lockFile: File?
    private val threadLock: Lock
    private var channel: FileChannel? = null

    init {
        if (lockDirectory != null) {
            lockFile = File(lockDirectory, b_2.h(name, ".lck"))
        } else {
            lockFile = null
        }
        // The map is guarded by its own monitor, so two instances created at once for a new name
        // still get the same ReentrantLock. Entries are never removed.
        synchronized(sharedLocks) {
            var lock: Lock? = sharedLocks[name]
            if (lock == null) {
                lock = ReentrantLock()
                sharedLocks[name] = lock
            }
            threadLock = lock
        }
    }

    /**
     * Takes the in-process lock; with [exclusive] it also tries to lock the file, leaving the
     * channel unset when that fails.
     */
    fun lock(exclusive: Boolean) {
        threadLock.lock()
        if (exclusive) {
            val file = lockFile
            channel = try {
                if (file != null) {
                    file.parentFile?.mkdirs()
                    // FileChannel.lock blocks until other processes release the file. If it
                    // throws, the channel is closed before rethrowing, so no descriptor stays
                    // open.
                    FileOutputStream(file).channel.apply {
                        try {
                            lock()
                        } catch (e: IOException) {
                            close()
                            throw e
                        }
                    }
                } else {
                    throw IOException("No lock directory was provided.")
                }
            } catch (e: IOException) {
                null
            }
        }
    }

    fun unlock() {
        try {
            // Closing the channel releases the file lock. A close error is swallowed so the thread
            // lock below is still released.
            channel?.close()
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }

    companion object {
        private val sharedLocks: MutableMap<String, Lock> = HashMap()
    }
}
