// Stand-in for the Kakao SDK's ApplicationContextInfo (the Kakao SDK is not served): the app key, URL
// scheme, KA header and key hash the SDK sends.
package com.kakao.sdk.common.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.security.MessageDigest

class ApplicationContextInfo(
    context: Context,
    override val appKey: String,
    override val customScheme: String,
    sdkIdentifier: SdkIdentifier,
) : ApplicationInfo, ContextInfo {
    override val redirectUri: String = "$customScheme://oauth"
    override val keyHash: String = keyHashOf(context)
    override val header: String =
        "sdk/2.x os/android-${Build.VERSION.SDK_INT} lang/${java.util.Locale.getDefault().toLanguageTag()} origin/$keyHash" +
            " android_pkg/${context.packageName}" + (sdkIdentifier.customIdentifier?.let { " $it" } ?: "")

    /** The KA header. */
    fun c(): String = header

    /** The app key. */
    fun d(): String = appKey

    /** The salt of the SDK's stored-value cipher: the key hash's bytes. */
    fun g(): ByteArray = keyHash.toByteArray()

    /** The custom URL scheme. */
    fun f(): String = customScheme

    private fun keyHashOf(context: Context): String {
        @Suppress("DEPRECATION")
        val signature = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull() ?: return ""
        val digest = MessageDigest.getInstance("SHA").digest(signature.toByteArray())
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
