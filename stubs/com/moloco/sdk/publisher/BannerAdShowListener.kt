// Stands in for Moloco's banner show listener (Moloco is not served).
package com.moloco.sdk.publisher

interface BannerAdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)

    fun onAdClicked(molocoAd: MolocoAd)

    fun onAdHidden(molocoAd: MolocoAd)
}
