// Stand-in for the Kakao SDK's AppLifecycleObserver (the Kakao SDK is not served): the SDK watches the
// app's process lifecycle to refresh its token in the foreground; there is no Kakao server here to
// refresh it with, so the events are only heard.
package com.kakao.sdk.user

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver private constructor() : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    companion object {
        private val instance = AppLifecycleObserver()

        @JvmStatic
        fun getInstance(): AppLifecycleObserver = instance
    }
}
