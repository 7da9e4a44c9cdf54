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

class g0_2(
    @JvmField val a: Context,
    @JvmField val b: SettingsRequestData,
    @JvmField val c: SettingsParser,
    @JvmField val e: org.chromium.net.SettingsCache,
    @JvmField val f: SettingsCall,
) {
    @JvmField
    val h = AtomicReference<Settings?>()

    @JvmField
    val i = AtomicReference(TaskCompletionSource<Any?>())
}
