package com.moengage.core.internal.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appstate.AppStateRegistry
import com.bumptech.glide.b_2
import core.model.SdkInstance

/**
 * Hears the whole app move to the foreground (start) and the background (stop) and keeps the
 * app-foreground flag (b_2.e) in step; the app-state listeners hear the move to the background.
 */
class ApplicationLifecycleObserver(val context: Context, val sdkInstance: SdkInstance) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = { "Core_ApplicationLifecycleObserver onStart() : " })
        b_2.e = true
    }

    override fun onStop(owner: LifecycleOwner) {
        sdkInstance.logger.log(message = { "Core_ApplicationLifecycleObserver onStop() : " })
        b_2.e = false
        AppStateRegistry.onAppBackground(context)
    }
}
