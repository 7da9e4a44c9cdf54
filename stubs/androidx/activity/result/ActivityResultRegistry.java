// Stand-in for androidx.activity's ActivityResultRegistry (androidx is not served): keeps the
// registered result callbacks by request code; the activity launches the screen (onLaunch) and hands
// its result back (dispatchResult), which the contract turns into the callback's output.
package androidx.activity.result;

import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {

    private static final class Registration {
        final String key;
        final ActivityResultContract<?, ?> contract;
        final ActivityResultCallback<?> callback;

        Registration(String key, ActivityResultContract<?, ?> contract, ActivityResultCallback<?> callback) {
            this.key = key;
            this.contract = contract;
            this.callback = callback;
        }
    }

    private final Map<Integer, Registration> byCode = new HashMap<>();
    private final Map<String, Integer> codeByKey = new HashMap<>();
    private final Random random = new Random();

    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input);

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        Integer existing = codeByKey.get(key);
        int code = existing != null ? existing : newCode();
        codeByKey.put(key, code);
        byCode.put(code, new Registration(key, contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                onLaunch(code, contract, input);
            }

            @Override
            public void unregister() {
                codeByKey.remove(key);
                byCode.remove(code);
            }
        };
    }

    private int newCode() {
        int code;
        do {
            code = random.nextInt(2147418112) + 65536;
        } while (byCode.containsKey(code));
        return code;
    }

    /** Hands a screen's result to the callback registered under its request code; false if none is. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Registration registration = byCode.get(requestCode);
        if (registration == null) return false;
        ((ActivityResultCallback) registration.callback).onActivityResult(registration.contract.parseResult(resultCode, data));
        return true;
    }
}
