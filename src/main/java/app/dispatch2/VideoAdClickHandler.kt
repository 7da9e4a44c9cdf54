/*
 * Handles one of two inputs for an OfferwallFragment, chosen by kind. Kind 0 takes a Long tick and
 * moves the banner pager one page forward, wrapping to the first page. Other kinds take a clicked
 * Ad: without a detail video it opens the landing page; with one it opens the video directly on
 * Wi-Fi or once the warning is disabled, and otherwise shows a not-connected alert or a cellular
 * confirmation dialog. Confirming that dialog runs CellularDialogCallback kind 0, which stores the
 * video_cellular_dialog_disabled flag read here, and both sides hold OfferwallPreferences.lock.
 */
package app.dispatch2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Gravity

import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad

import com.moloco.sdk.internal.publisher.h0_2

import app.support.AlertDialogBuilder
import preferences.OfferwallPreferences

class VideoAdClickHandler(val fragment: OfferwallFragment, val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> run {
                // The tick value is only cast and never used. A non-Long argument throws.
                argument as Long
                fragment.bannerPager?.let {
                    val currentItem = it.currentItem
                    // advance to the next page, wrapping around to the first one
                    val currentPlayingVideo = if (currentItem + 1 < fragment.bannerAdapter.value.itemCount) currentItem + 1 else 0
                    // With a single item the target is 0, the same as the current page, so nothing
                    // moves.
                    if (currentItem != currentPlayingVideo) {
                        fragment.bannerPager?.let { pager -> h0_2.I(pager, currentPlayingVideo) }
                    }
                }
            }
            else -> run {
                val ad = argument as Ad
                val adDetailVideo = ad.adDetailVideo
                if (adDetailVideo != null) {
                    val id = ad.id
                    val orientation = adDetailVideo.orientation
                    val cellularDialogDisabled = synchronized(OfferwallPreferences.lock) {
                        // Missing preferences read as false, so the warning is still shown.
                        OfferwallPreferences.sharedPreferences?.getBoolean("video_cellular_dialog_disabled", false) ?: false
                    }
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    val manager = fragment.requireContext().getSystemService("connectivity") as ConnectivityManager
                    val activeNetwork = manager.activeNetwork
                    val connectionType = if (activeNetwork == null) {
                        ConnectionType.NO_CONNECTION
                    } else {
                        val capabilities = manager.getNetworkCapabilities(activeNetwork)
                        // Wi-Fi is checked first, so a network with both transports counts as
                        // WIFI. Any transport other than Wi-Fi or cellular counts as
                        // NO_CONNECTION.
                        when {
                            capabilities == null -> ConnectionType.NO_CONNECTION
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
                            else -> ConnectionType.NO_CONNECTION
                        }
                    }
                    // Once the flag is set, even NO_CONNECTION skips both dialogs and goes
                    // straight to openVideoAd.
                    if (!cellularDialogDisabled && connectionType != ConnectionType.WIFI) {
                        if (connectionType == ConnectionType.NO_CONNECTION) {
                            val message = fragment.getString(R.string.vellezo_ofw_video_dialog_not_connected)
                            val builder = AlertDialogBuilder(fragment.context)
                            builder.message = message
                            builder.messageGravity = Gravity.CENTER
                            builder.positiveText = "\ud655\uc778"
                            // The not-connected alert has no positive action, so the video does
                            // not open.
                            builder.positiveListener = null
                            builder.build().show()
                        } else {
                            // on cellular data, ask before playing the video
                            val callback = CellularDialogCallback(fragment, id, 0, orientation)
                            val builder = AlertDialogBuilder(fragment.context)
                            builder.message = fragment.getString(R.string.vellezo_ofw_video_dialog_cellular)
                            builder.messageGravity = Gravity.CENTER
                            builder.checkBoxText = fragment.getString(R.string.vellezo_ofw_video_dialog_show_disable)
                            val confirmListener = DialogConfirmListener(callback, 0)
                            builder.positiveText = "\ud655\uc778"
                            builder.positiveListener = confirmListener
                            builder.negativeText = "\ucde8\uc18c"
                            // Cancel has no listener, so the video does not open and the flag
                            // stays unchanged.
                            builder.negativeListener = null
                            builder.build().show()
                        }
                    } else {
                        fragment.openVideoAd(id, orientation.name)
                    }
                } else {
                    // Ads without a detail video open viewUrl with titleBar as the title, passing
                    // null as the third argument.
                    fragment.openLandingPage(ad.viewUrl, ad.titleBar, null)
                }
            }
        }
    }
}
