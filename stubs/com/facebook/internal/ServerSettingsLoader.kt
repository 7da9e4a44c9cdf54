// Stands in for a Facebook SDK loader of server settings (obfuscated; the Facebook SDK is not
// served): Facebook's servers can't be had, so load (g there) ends with nothing loaded.
package com.facebook.internal

class ServerSettingsLoader(private val onLoaded: (Map<String, Any?>) -> Unit) {
    companion object {
        @JvmStatic
        fun load(loader: ServerSettingsLoader) {
            loader.onLoaded(emptyMap())
        }
    }
}
