// Stands in for an image library's obfuscated data rewinder interface (com.bumptech.glide.load.data.g_2):
// e() rewinds the data and hands it back, a() releases it.
package com.bumptech.glide.load.data

interface g_2 {
    fun e(): Any

    fun a()
}
