// Stands in for Moloco's ad info (the SDK is not served): the ad unit an event is about, with the
// revenue and details of its bid when there was one; createAdInfo makes it.
package com.moloco.sdk.publisher

class MolocoAd(
    @JvmField val adUnitId: String,
    @JvmField val revenue: Float? = null,
    @JvmField val details: Any? = null,
)

fun createAdInfo(adUnitId: String, revenue: Float?, details: Any?): MolocoAd = MolocoAd(adUnitId, revenue, details)
