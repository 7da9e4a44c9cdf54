// Stands in for Glide's entry point (Glide is not served): the request manager of a context.
package com.bumptech.glide

import android.content.Context

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context)
}
