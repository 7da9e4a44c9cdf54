package app.network

import co.vellezo.offerwall.VelleZoSdk

/**
 * URL placeholder replacement helper
 * Replaces {OS_VER}, {UID}, {APP_ID}, etc. in URLs
 */
object UrlPlaceholders {

    /**
     * Placeholder map built from current SDK params
     */
    @JvmStatic
    fun getPlaceholderValues(): HashMap<String, String> {
        val params = VelleZoSdk.params

        // Built fresh on each call so it reflects the current params; missing values become "".
        return hashMapOf(
            "{OS_VER}" to (params.osVersion ?: ""),
            "{SDK_VER}" to "3.17.0",
            "{PACKAGE_NAME}" to (params.packageName ?: ""),
            "{APP_VER}" to (params.appVersion ?: ""),
            "{UID}" to (params.userId ?: ""),
            "{APP_ID}" to (params.appId ?: ""),
            "{DEVICE_MODEL}" to (params.deviceModel ?: ""),
            "{DEVICE_BRAND}" to (params.deviceBrand ?: ""),
            "{GOOGLE_AD_ID}" to (params.googleAdId ?: ""),
            "{ADVERTISING_ID}" to (params.googleAdId ?: ""), // Alias
            "{IS_LAT}" to params.isLat.toString(),
            "{KEY}" to "KEY"
        )
    }

    /**
     * Replace placeholders in URL string (case-insensitive); returns the URL unchanged on error
     */
    @JvmStatic
    fun replacePlaceholders(url: String): String {
        return try {
            var result = url
            for ((key, value) in getPlaceholderValues()) {
                // ignoreCase is true, so "{uid}" also matches. HashMap order is unspecified, so a
                // value containing another placeholder may or may not be replaced again.
                result = result.replace(key, value, true)
            }
            result
        } catch (e: Exception) {
            // Any exception returns the input, never a partly replaced URL.
            url
        }
    }
}
