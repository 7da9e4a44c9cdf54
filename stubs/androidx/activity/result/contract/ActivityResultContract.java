// Stand-in for androidx.activity's ActivityResultContract (androidx is not served): how a launch's
// input becomes an intent and the screen's result becomes the output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
