// Stand-in for androidx's activity result registry (androidx.activity, not served): per key, the
// callback of a launched request, and the results that came with no callback to take them.
package androidx.activity;

import android.content.Intent;
import androidx.activity.result.ActivityResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KeyedResultRegistry {

    public interface ResultCallback {
        void onResult(Object result);
    }

    public static final class CallbackEntry {
        public final ResultCallback callback;

        public CallbackEntry(ResultCallback callback) {
            this.callback = callback;
        }
    }

    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final Map<String, CallbackEntry> keyToCallback = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedResults = new HashMap<>();
    public final Map<String, ActivityResult> pendingResults = new HashMap<>();

    /** Hands a result to the callback of the request's key, or keeps it until one registers. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        ActivityResult result = new ActivityResult(resultCode, data);
        CallbackEntry entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null && launchedKeys.remove(key)) {
            entry.callback.onResult(result);
        } else {
            parsedResults.remove(key);
            pendingResults.put(key, result);
        }
        return true;
    }
}
