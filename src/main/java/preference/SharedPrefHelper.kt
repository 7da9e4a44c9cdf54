/*
 * Wraps one preferences file; every put opens a fresh editor and applies it, so each write updates
 * memory at once and reaches disk in the background, and a run of puts costs one editor each.
 */
package preference

import android.content.SharedPreferences

/**
 * The SDK's view of one preferences file. Ints and longs are written value first, as the SDK's
 * callers pass them.
 */
class SharedPrefHelper(val preferences: SharedPreferences) {
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * The default comes back only when the key is absent; a value stored there under another type
     * throws ClassCastException.
     */
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putStringSet(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }


    fun putInt(value: Int, key: String) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putLong(value: Long, key: String) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    /**
     * Removing a key that is not there changes nothing.
     */
    fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
