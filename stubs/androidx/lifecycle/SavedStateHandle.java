// Stand-in for androidx.lifecycle.SavedStateHandle: a view model's key-value state, filled from
// its owner's arguments.
package androidx.lifecycle;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateHandle {

    private final Map<String, Object> values = new HashMap<>();

    public SavedStateHandle() {
    }

    public SavedStateHandle(Map<String, Object> initial) {
        values.putAll(initial);
    }

    static SavedStateHandle fromBundle(Bundle args) {
        SavedStateHandle handle = new SavedStateHandle();
        if (args != null) {
            for (String key : args.keySet()) handle.values.put(key, args.get(key));
        }
        return handle;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    /**
     * Any value is stored here, whereas the library's set throws IllegalArgumentException for a
     * type a Bundle cannot hold.
     */
    public <T> void set(String key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(String key) {
        return (T) values.remove(key);
    }

    public Set<String> keys() {
        return values.keySet();
    }
}
