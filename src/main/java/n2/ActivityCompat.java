package n2;

import android.app.Activity;

/** Activity helpers for runtime permissions. */
public final class ActivityCompat {

    private ActivityCompat() {}

    /** Whether the activity should explain why it asks for the permission before asking again. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
