package app.inapp2

import android.app.Activity
import android.view.View
import core.model.SdkInstance
import zn.CampaignPayload

/**
 * The in-app module of each SDK instance. The in-app engine is not part of this app's build, so
 * its view handler builds no views.
 */
object InAppModules {

    class Module(@JvmField val viewHandler: ViewHandler)

    class ViewHandler {
        /** Builds the campaign's view for the screen; with no in-app engine there is none. */
        fun createView(payload: CampaignPayload, screen: Any?): View? = null

        /** Puts the campaign's view over the activity. */
        fun show(activity: Activity, view: View, payload: CampaignPayload, isRestored: Boolean) {
            activity.addContentView(view, view.layoutParams ?: android.view.ViewGroup.LayoutParams(-2, -2))
        }
    }

    private val modules = HashMap<SdkInstance, Module>()

    /** The instance's module, made on first use. */
    @JvmStatic
    fun moduleOf(instance: SdkInstance): Module = synchronized(modules) { modules.getOrPut(instance) { Module(ViewHandler()) } }

    /** Notes that the instance's self-handled campaign is handed to the app. */
    @JvmStatic
    fun onSelfHandledAvailable(instance: SdkInstance) {
        moduleOf(instance)
    }
}
