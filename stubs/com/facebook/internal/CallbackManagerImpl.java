// Stand-in for the Facebook SDK's CallbackManagerImpl (the Facebook SDK is not served): the callbacks
// registered by request code, the instance's first and then the static ones.
package com.facebook.internal;

import android.content.Intent;
import com.facebook.CallbackManager;
import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** The lock of the static callbacks. */
    public static final Object b = new Object();
    /** The static callbacks by request code. */
    public static final Map<Integer, Callback> c = new HashMap<>();

    /** This manager's callbacks by request code. */
    public final Map<Integer, Callback> a = new HashMap<>();

    /** Hands an activity result to the callback of its request code; false when none takes it. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        Callback callback = a.get(requestCode);
        if (callback != null) return callback.onActivityResult(resultCode, data);
        synchronized (b) {
            callback = c.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
