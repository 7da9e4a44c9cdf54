// Stands in for Moloco's internal banner show listener (obfuscated name; Moloco is not served).
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.MolocoAd

interface InternalBannerAdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)

    fun onAdClicked(molocoAd: MolocoAd)

    fun onAdHidden(molocoAd: MolocoAd)
}
