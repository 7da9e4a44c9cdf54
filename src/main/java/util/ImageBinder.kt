package util

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import co.vellezo.offerwall.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads an image from its URL into an image view: the download and decoding run on a background
 * thread, the result is set on the main thread. A blank URL or a failed download leaves the view
 * as it is; a view that has been given another URL since keeps the newer one.
 */
object ImageBinder {
    private val executor = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())
    private val tagKey = R.id.image_binder_url

    @JvmStatic
    fun loadImage(url: String?, view: ImageView) {
        view.setTag(tagKey, url)
        if (url.isNullOrBlank()) return
        executor.execute {
            val bitmap = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                main.post {
                    if (view.getTag(tagKey) == url) view.setImageBitmap(bitmap)
                }
            }
        }
    }
}
