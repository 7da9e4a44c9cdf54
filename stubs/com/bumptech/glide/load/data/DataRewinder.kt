// Stands in for an image library's obfuscated data rewinder interface (com.bumptech.glide.load.data.g_2):
// rewindAndGet() (e there) rewinds the data and hands it back, cleanup() (a there) releases it.
package com.bumptech.glide.load.data

interface DataRewinder {
    fun rewindAndGet(): Any

    fun cleanup()
}
