// Stands in for Moloco's VAST ad screen (Moloco is not served): h is the job showing its ad.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import android.app.Activity
import kotlinx.coroutines.Job

class VastActivity : Activity() {
    companion object {
        @JvmField
        var h: Job? = null
    }
}
