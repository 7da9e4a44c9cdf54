/*
 * A Glide transformation that makes a circular image: the source's largest centred square is
 * scaled to the output's smaller side, painted as a circle through a shader, then ringed when the
 * border has width.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import zn.Border

/**
 * Crops an image to the circle that fits the output, and draws the border's ring around it; the
 * border's width is in dp, scaled by [density].
 */
class CircleCropTransformation(private val border: Border, private val density: Float) : BitmapTransformation() {
    override fun transform(toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(outWidth, outHeight)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val side = minOf(toTransform.width, toTransform.height)
        // Centre crop: a 300x200 source gives side 200, starting at x 50, y 0.
        val square = Bitmap.createBitmap(toTransform, (toTransform.width - side) / 2, (toTransform.height - side) / 2, side, side)
        val scaled = Bitmap.createScaledBitmap(square, size, size, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        // A border width of 2 at density 2.5 gives a 5 px stroke; zero or less draws no ring.
        val borderWidth = (border.width * density).toFloat()
        if (borderWidth > 0) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = border.color
            }
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the bitmap.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, ring)
        }
        return output
    }
}
