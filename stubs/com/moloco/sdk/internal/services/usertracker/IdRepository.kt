// Stands in for Moloco's user-id storage (the SDK is not served): store keeps strings in the
// app's preferences file of the SDK.
package com.moloco.sdk.internal.services.usertracker

import android.content.SharedPreferences

class IdRepository(@JvmField val store: Store) {
    class Store(private val preferences: SharedPreferences) {
        fun getString(key: String): String? = preferences.getString(key, null)

        fun putString(key: String, value: String) {
            preferences.edit().putString(key, value).apply()
        }
    }
}
