package appstate

import android.content.Context
import lifecycle.AppStateListener
import java.util.concurrent.CopyOnWriteArraySet

/** The listeners told when the app goes to the background. */
object AppStateRegistry {
    private val listeners = CopyOnWriteArraySet<AppStateListener>()

    @JvmStatic
    fun addListener(listener: AppStateListener) {
        listeners.add(listener)
    }

    /** Tells every listener; one that throws does not keep the others from hearing it. */
    @JvmStatic
    fun onAppBackground(context: Context) {
        for (listener in listeners) {
            try {
                listener.onAppBackground(context)
            } catch (e: Throwable) {
            }
        }
    }
}
