// Stand-in for androidx.activity's StartActivityForResult contract (androidx is not served): the
// input intent is started as it is, and the output is the screen's ActivityResult.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {

    public StartActivityForResult(int kind) {
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
