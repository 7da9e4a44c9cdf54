package app.inapp.position

import ro.InAppCallbackData

/** The app's listener of self-handled campaigns: hears the campaign, or null when there is none. */
fun interface ViewPosition {
    fun onSelfHandledAvailable(data: InAppCallbackData?)
}
