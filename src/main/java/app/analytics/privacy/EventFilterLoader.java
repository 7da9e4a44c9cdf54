/*
 * Builds the static filterMap from a JSON array held in the settings object that z_2.k returns for
 * the q_2.b() string. Each array entry that has both "key" and "value" maps its key string to the
 * set k0_2.f returns for its value array. INSTANCE and an empty map are created when the class
 * loads, and loadFilters replaces the map each time the settings lookup is non-null.
 */
package app.analytics.privacy;

import com.facebook.internal.k0_2;
import com.facebook.internal.w_2;
import com.facebook.internal.z_2;
import com.facebook.q_2;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fensatix.FensaTix;

public final class EventFilterLoader {
    public static boolean enabled;
    public static final EventFilterLoader INSTANCE;
    public static HashMap filterMap;

    static {
        EventFilterLoader instance = new EventFilterLoader();
        INSTANCE = instance;
        EventFilterLoader.filterMap = new HashMap();
    }

    public final void loadFilters() {
        if (FensaTix.isShielded(this)) {
            return;
        }
        try {

            String applicationId = q_2.b();
            w_2 featureSettings = z_2.k(applicationId, false);
            if (featureSettings == null)
                return;
            try {
                // The reset comes after the null check, so a missing settings object keeps the
                // previous map, while an absent or empty array leaves an empty map.
                EventFilterLoader.filterMap = new HashMap();
                JSONArray json = featureSettings.p;
                if (json == null)
                    return;
                if (json.length() == 0)
                    return;
                int l = json.length();
                for (int i = 0; i < l; i++) {
                    // If an element throws here (for example a non-object element), the inner
                    // catch ends the loop, and the entries already added stay in the map.
                    JSONObject object = json.getJSONObject(i);
                    boolean hasKey = object.has("key");
                    boolean hasValue = object.has("value");
                    if (!hasKey || !hasValue)
                        continue;
                    String s = object.getString("key");
                    JSONArray array = object.getJSONArray("value");
                    if (s == null)
                        continue;
                    HashSet set = k0_2.f(array);
                    if (set == null)
                        continue;
                    // A repeated key overwrites the earlier set; for two entries keyed "a", only
                    // the second entry's set is kept.
                    EventFilterLoader.filterMap.put(s, set);
                }
            } catch (Exception e) {
                // malformed settings are ignored
            }
        } catch (Throwable throwable) {
            FensaTix.handleThrowable(this, throwable);
        }
    }
}
