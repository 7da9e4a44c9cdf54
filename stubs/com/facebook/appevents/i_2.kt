// Stands in for a merged class under Facebook's package name that the offerwall uses twice: as the
// builder of the in-app browser's intent (q) and as the base of the system-bar controllers that
// style the offerwall screens (z, y); the Kakao SDK builds its page-result receivers with it (l), the
// Facebook SDK's crash shield records crashes with it (n); the offerwall's lists round an image's
// corners with it (A); the in-app module notes a self-handled campaign shown to the user with it (H).
package com.facebook.appevents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Outline
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import com.kakao.sdk.auth.SingleResultReceiver

abstract class i_2 {

    /** Dark status-bar icons on (true) or off. */
    abstract fun z(light: Boolean)

    /** Dark navigation-bar icons on (true) or off. */
    abstract fun y(light: Boolean)

    companion object {
        /** The in-app browser showing [url] under [title]. */
        @JvmStatic
        fun q(context: Context, url: String, title: String): Intent =
            Intent().setClassName(context, "co.vellezo.offerwall.ui.web.VellezoOfwWebActivity")
                .putExtra("url", url)
                .putExtra("title", title)

        /** A receiver that hands a Kakao page's answer, parsed from its URL, to [callback]. */
        @JvmStatic
        fun <T> l(
            callback: (T?, Throwable?) -> Unit, name: String,
            parseResponse: (Uri) -> Any, parseError: (Uri) -> Any, isError: (Uri) -> Any,
        ): SingleResultReceiver<T> = SingleResultReceiver(callback, name, parseResponse, parseError, isError)

        /** Clips [view] to a rectangle with corners rounded by [radiusDp]. */
        @JvmStatic
        fun A(view: View, radiusDp: Int) {
            val radius = radiusDp * view.resources.displayMetrics.density
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, radius)
                }
            }
            view.clipToOutline = true
        }

        /** Records a crash the Facebook SDK's crash shield caught (not sent). */
        @JvmStatic
        fun n(throwable: Throwable?) {
            Log.w("FacebookCrashShield", "recorded, not sent", throwable)
        }

        /** Notes on the instance's log that [campaign] was shown to the user. */
        @JvmStatic
        fun H(context: Context, sdkInstance: core.model.SdkInstance, campaign: widget.CampaignData) {
            sdkInstance.logger.log { "InApp_8.6.0_StatsTracker selfHandledShown() : Campaign shown: ${campaign.campaignId}" }
        }
    }
}
