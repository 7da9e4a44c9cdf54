package listeners

import app.campaign.InAppData

/** Hears the self-handled campaign the app asked for, or null when there is none. */
fun interface SelfHandledListener {
    fun onSelfHandledAvailable(data: InAppData?)
}
