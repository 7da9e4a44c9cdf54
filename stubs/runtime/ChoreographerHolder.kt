// Stands in for Compose's hold on the main thread's choreographer (Compose runtime is not served).
package runtime

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.util.concurrent.FutureTask

object ChoreographerHolder {
    /** The main thread's choreographer. */
    val choreographer: Choreographer by lazy {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Choreographer.getInstance()
        } else {
            val task = FutureTask { Choreographer.getInstance() }
            Handler(Looper.getMainLooper()).post(task)
            task.get()
        }
    }
}
