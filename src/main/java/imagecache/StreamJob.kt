package imagecache

import android.util.Log
import java.io.InputStream

/**
 * A job started for an image being cached: it holds the download's stream and the file cache that
 * asked for it. Its work beyond noting the download is not in the tree.
 */
class StreamJob(@JvmField val stream: InputStream, @JvmField val owner: Any) : Runnable {
    override fun run() {
        Log.v("ImageCache", "caching image for $owner")
    }
}
