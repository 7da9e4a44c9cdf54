// Stands in for an obfuscated ad loader of an ad SDK (not served): yt is its key, mo its media
// type.
package com.bykv.vk.openvk.qdl.qdl.qdl.lnr

interface AdLoader {
    fun yt(): Any?

    fun mo(): Any?
}
