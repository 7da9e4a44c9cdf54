// Stands in for a Moloco VAST helper (…vast.f0_2): i is a media file's bitrate, by which
// offerwall.sort.AdComparator's cases 11 and 12 order media files; g hands URLs to a tracker.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0

object f0_2 {
    @JvmStatic
    fun i(media: i0): Int = media.bitrate

    @JvmStatic
    fun g(tracker: VastTracker, urls: List<*>) {
        tracker.track(urls)
    }
}
