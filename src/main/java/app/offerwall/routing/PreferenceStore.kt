/*
 * Wraps two SharedPreferences held by DeepLinkRouter in synchronized getters and setters:
 * sessionPrefs for BirthYearField and raw string keys, appPrefs for PreferenceKey fields. Getters
 * fall back to a default (0, Int.MIN_VALUE or null) while the preferences are unset, but most
 * setters use !! and throw; putStringByKey instead does nothing. Writes use apply(), so they reach
 * memory at once and disk later.
 */
package app.offerwall.routing

class PreferenceStore {

    @Synchronized
    fun getLong(field: BirthYearField): Long {
        val prefs = DeepLinkRouter.sessionPrefs ?: return 0L
        return prefs.getLong(field.key, 0L)
    }

    @Synchronized
    fun putLong(field: BirthYearField, value: Long) {
        val prefs = DeepLinkRouter.sessionPrefs!!
        prefs.edit().putLong(field.key, value).apply()
    }

    @Synchronized
    fun getBirthYear(): Int {
        val prefs = DeepLinkRouter.sessionPrefs ?: return Int.MIN_VALUE
        // Reads the fixed key "birth_year" rather than a field key; Int.MIN_VALUE means nothing is
        // stored.
        return prefs.getInt("birth_year", Int.MIN_VALUE)
    }

    @Synchronized
    fun putInt(field: BirthYearField, value: Int) {
        val prefs = DeepLinkRouter.sessionPrefs!!
        prefs.edit().putInt(field.key, value).apply()
    }

    @Synchronized
    fun getStringByField(field: BirthYearField): String? {
        val prefs = DeepLinkRouter.sessionPrefs ?: return null
        return prefs.getString(field.key, null)
    }

    @Synchronized
    fun putStringByField(field: BirthYearField, value: String?) {
        val prefs = DeepLinkRouter.sessionPrefs!!
        prefs.edit().putString(field.key, value).apply()
    }

    @Synchronized
    fun getSecondaryString(field: PreferenceKey): String? {
        val prefs = DeepLinkRouter.appPrefs ?: return null
        return prefs.getString(field.key, null)
    }

    @Synchronized
    fun putSecondaryString(field: PreferenceKey, value: String?) {
        val prefs = DeepLinkRouter.appPrefs!!
        prefs.edit().putString(field.key, value).apply()
    }

    @Synchronized
    fun getStringByKey(field: String): String? {
        val prefs = DeepLinkRouter.sessionPrefs ?: return null
        return prefs.getString(field, null)
    }

    @Synchronized
    fun putStringByKey(field: String, value: String?) {
        val prefs = DeepLinkRouter.sessionPrefs
        prefs?.edit()?.putString(field, value)?.apply()
    }

    companion object {
        @JvmStatic
        fun fromValue(value: String): Gender {
            // The first Gender whose code equals the value wins; any unmatched value gives
            // Gender.UNKNOWN.
            return Gender.values().firstOrNull { it.code == value } ?: Gender.UNKNOWN
        }
    }
}
