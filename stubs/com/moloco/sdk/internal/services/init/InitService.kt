// Stands in for Moloco's SDK initialisation (the SDK is not served): the init request would go to
// Moloco's server, which is not rebuilt, so initialising fails at once ("no server"), and no
// metrics recorder is made. PreferencesHolder keeps the init cache's preferences.
package com.moloco.sdk.internal.services.init

import android.content.SharedPreferences
import com.moloco.sdk.internal.RequestFailure
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

class PreferencesHolder(
    @JvmField val preferences: SharedPreferences,
    @JvmField val dispatcher: CoroutineDispatcher,
)

class InitStepRunner {
    fun initialize(appKey: Any?, mediationInfo: Any?, settings: Any?, continuation: Continuation<Any?>): Any? =
        RequestFailure("no server")
}

class InitService {
    fun initWithMediation(appKey: Any?, mediationName: Any?, mediationInfo: Any?, continuation: Continuation<Any?>): Any? =
        RequestFailure("no server")

    fun createRecorder(appKey: Any?, settings: Any?, continuation: Continuation<Any?>): Any? = null
}
