// Stands in for a Moloco ad renderer's view holder (obfuscated; the Moloco SDK is not served):
// destroy lets go of its view.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View
import android.view.ViewGroup

class RendererViewHolder(private var view: View?) {
    fun destroy() {
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
    }
}
