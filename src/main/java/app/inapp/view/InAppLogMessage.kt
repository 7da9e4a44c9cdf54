/*
 * Builds log text for an HtmlViewEngine only when the logger invokes it, choosing the message by
 * id. Ids 0 to 8 each map to a fixed message naming a step, and any other id gives the
 * createWebView prefix.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

import zn.ViewCreationMeta

class InAppLogMessage(private val engine: HtmlViewEngine, val id: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any { return when(id){
        8 -> "${engine.logTag} setUpWebView() : will create web view."
        5  -> "${engine.logTag} handleBackPress() : "
        6 -> "${engine.logTag} handleBackPress() : on back button pressed"
        7 -> "${engine.logTag} handleBackPress(): onKey() : "
        4  -> "${engine.logTag} downloadAssets() : Assets download failed, cannot show inapp."
        3  -> "${engine.logTag} createInApp() : Web-view cannot be used, either does not exist or is disabled."
        // Reads the values copied in the engine's init, so they are set whenever this runs.
        2  -> "${engine.logTag} createInApp() : Device Dimensions: ${engine.deviceDimensions}, " + "status bar height: ${engine.statusBarHeight}"
        1  -> "${engine.logTag} createInApp() : " + "Will try to create in-app view for campaign-id: ${engine.payload.campaignId}"
        // The cast throws if viewCreationMeta holds another type, and it fails only at the moment
        // the text is built.
        0 -> "InApp_8.6.0_BaseViewEngine setContainerMargin(): ViewCreationMeta : ${engine.viewCreationMeta as ViewCreationMeta}"
        else -> "${engine.logTag} createWebView() : "

    }
    }
}
