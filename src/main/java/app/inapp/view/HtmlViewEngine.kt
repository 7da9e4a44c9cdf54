/*
 * View engine state for HTML in-app campaigns. It holds the SDK instance, the payload and a
 * container assigned later. It also keeps a log tag used by the listeners' messages, plus the
 * status-bar height and device dimensions copied from the view-creation meta at construction.
 */
package app.inapp.view

import android.content.Context
import android.widget.RelativeLayout

import core.model.Dimensions
import core.model.SdkInstance

import zn.CampaignMeta as CampaignPayload
import zn.ViewCreationMeta

import viewengine.BaseViewEngine

class HtmlViewEngine(context: Context, val sdkInstance: SdkInstance,
    override val payload: CampaignPayload, viewCreationMeta: ViewCreationMeta) :
    BaseViewEngine(context, payload, viewCreationMeta) {
    /**
     * Null until assigned; BackPressKeyListener skips the dismissal while it is null.
     */
    @JvmField var container: RelativeLayout? = null
    @JvmField val logTag = "InApp_8.6.0_HtmlViewEngine"
    @JvmField val statusBarHeight: Int
    @JvmField val deviceDimensions: Dimensions

    init {
        statusBarHeight = viewCreationMeta.statusBarHeight
        deviceDimensions = viewCreationMeta.deviceDimensions
    }
}
