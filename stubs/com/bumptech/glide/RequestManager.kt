// Stands in for Glide's request manager (Glide is not served): starts a request for a bitmap or a
// GIF.
package com.bumptech.glide

import android.content.Context

class RequestManager(private val context: Context) {
    fun asBitmap(): RequestBuilder = RequestBuilder(context)

    /** A GIF shows as its first frame here. */
    fun asGif(): RequestBuilder = RequestBuilder(context)
}
