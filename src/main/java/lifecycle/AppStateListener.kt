package lifecycle

import android.content.Context

/** Hears the app go to the background. */
interface AppStateListener {
    fun onAppBackground(context: Context)
}
