// Stands in for Firebase Messaging's queue kept in shared preferences (renamed; Firebase is not
// served): entries stored under key, each followed by separator.
package support

import android.content.SharedPreferences
import java.util.ArrayDeque

class PrefsQueue(val prefs: SharedPreferences, val key: String, val separator: String) {
    val entries = ArrayDeque<String>()
}
