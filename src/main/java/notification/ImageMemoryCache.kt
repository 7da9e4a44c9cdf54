/*
 * Removes images by URL from a map held in the companion, so every instance shares it, and logs
 * each step through the instance's logger.
 */
package notification

import core.model.SdkInstance

class ImageMemoryCache(
    @JvmField val sdkInstance: SdkInstance
) {
    fun removeImage(url: String) {
        // Empty or whitespace-only URLs are logged and rejected before the map is touched.
        if (url.isBlank()) {
            sdkInstance.logger.log { "PushBase_8.3.0_MemoryCache removeImageFromCache() : Image Url is Blank" }
            return
        }

        try {
            // Removing a key that is absent leaves the map unchanged, yet the "Removed" line is
            // still logged.
            memoryCache.remove(url)
            sdkInstance.logger.log { "PushBase_8.3.0_MemoryCache removeImageFromCache() : Removed image from memory cache: $url" }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "PushBase_8.3.0_MemoryCache removeImageFromCache() : " }

        }
    }

    companion object {
        @JvmField
        val memoryCache = hashMapOf<String, Any>()
    }
}
