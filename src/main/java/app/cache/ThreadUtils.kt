package app.cache

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService

/**
 * Class for Thread Related utils such as getting Background Executors or
 * posting to the Main/UI thread.
 */
internal object ThreadUtils {

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The pool is created on first access and then reused.
     */
    val executor: ExecutorService by lazy(CachedThreadPoolSupplier)
}
