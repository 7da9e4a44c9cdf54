// Stands in for an obfuscated class (g0_2) that the app uses as its crash-report settings controller:
// the context, request, parser, cache, call, and the settings last read and awaited.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource
import crashmodel.SettingsRequestData
import crashsettings.SettingsCall
import java.util.concurrent.atomic.AtomicReference
import jsonparse.SettingsParser
import settingsformat.Settings

class SettingsController(
    @JvmField val context: Context,
    @JvmField val requestData: SettingsRequestData,
    @JvmField val parser: SettingsParser,
    @JvmField val cache: org.chromium.net.SettingsCache,
    @JvmField val settingsCall: SettingsCall,
) {
    @JvmField
    val settings = AtomicReference<Settings?>()

    @JvmField
    val settingsTask = AtomicReference(TaskCompletionSource<Any?>())
}
