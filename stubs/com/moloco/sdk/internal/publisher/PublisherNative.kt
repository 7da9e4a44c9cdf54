// Stands in for Moloco's native-ad publisher side (the SDK is not served): the adapter a native ad
// is loaded through, and the sink it reports a ready ad (its info, load time and response) or a
// rendered one to.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.AdSettings
import com.moloco.sdk.internal.ortb.model.OrtbBidResponse
import com.moloco.sdk.publisher.MolocoAd

interface PublisherNativeAdapter

interface PublisherNativeSink {
    fun onReady(molocoAd: MolocoAd, loadTimeMillis: Long, response: Any?)

    fun onRender(settings: AdSettings, response: OrtbBidResponse)
}
