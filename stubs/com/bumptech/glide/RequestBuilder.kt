// Stands in for Glide's request builder (Glide is not served): loads a bitmap, or an image file by
// its path, applies the transformation and sets the result on the view at once. Nothing is fetched
// from the network.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.io.File

class RequestBuilder(private val context: Context) {
    private var transformation: BitmapTransformation? = null
    private var source: Any? = null

    fun transform(transformation: BitmapTransformation, @Suppress("UNUSED_PARAMETER") isRequired: Boolean): RequestBuilder {
        this.transformation = transformation
        return this
    }

    fun load(source: Any?): RequestBuilder {
        this.source = source
        return this
    }

    fun into(view: ImageView) {
        val bitmap = when (val src = source) {
            is Bitmap -> src
            is File -> BitmapFactory.decodeFile(src.absolutePath)
            is String -> if (File(src).exists()) BitmapFactory.decodeFile(src) else null
            else -> null
        } ?: return
        val width = if (view.width > 0) view.width else bitmap.width
        val height = if (view.height > 0) view.height else bitmap.height
        view.setImageBitmap(transformation?.transform(bitmap, width, height) ?: bitmap)
    }
}
