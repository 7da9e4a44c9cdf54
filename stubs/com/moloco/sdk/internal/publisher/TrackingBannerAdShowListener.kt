// Stands in for Moloco's tracking banner show listener (obfuscated name; Moloco is not served): the
// publisher's listener hears each event; no tracking events are sent (no Moloco server).
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd

class TrackingBannerAdShowListener(private val listener: BannerAdShowListener?) : InternalBannerAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        listener?.onAdShowSuccess(molocoAd)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        listener?.onAdClicked(molocoAd)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        listener?.onAdHidden(molocoAd)
    }
}
