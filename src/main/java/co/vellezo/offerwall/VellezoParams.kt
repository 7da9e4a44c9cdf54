package co.vellezo.offerwall

import android.content.Context
import android.os.Build
import app.offerwall.routing.Gender

/**
 * The user, device and app values the offerwall sends with its requests (query parameters of GET
 * requests, the body of share-link requests) and fills into URL placeholders.
 */
class VellezoParams(context: Context, var appId: String?) {
    var userId: String? = null
    var gender: Gender = Gender.UNKNOWN
    var birthYear: Int = 1800
    var osVersion: String? = Build.VERSION.RELEASE
    var packageName: String? = context.packageName
    var appVersion: String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
    var deviceModel: String? = Build.MODEL
    var deviceBrand: String? = Build.BRAND
    var googleAdId: String? = null
    var isLat: Boolean = false

    /**
     * Set once the values that need a background lookup (the advertising id) are in; requests wait
     * briefly for it.
     */
    @Volatile
    var isReady: Boolean = false

    fun toHashMap(): HashMap<String, Any?> = hashMapOf(
        "app_id" to appId,
        "user_id" to userId,
        "gender" to gender.code,
        "birth_year" to birthYear,
        "os_ver" to osVersion,
        "sdk_ver" to "3.17.0",
        "package_name" to packageName,
        "app_ver" to appVersion,
        "device_model" to deviceModel,
        "device_brand" to deviceBrand,
        "google_ad_id" to googleAdId,
        "is_lat" to isLat
    )

    /**
     * The query parameters of every GET request; unset values are left out.
     */
    fun queryParams(): Map<String, String> {
        val out = LinkedHashMap<String, String>()
        for ((key, value) in toHashMap()) {
            if (value != null) out[key] = value.toString()
        }
        return out
    }
}
