package n2;

import android.app.Activity;

/** Activity helpers for runtime permissions. */
public final class h_2 {

    private h_2() {}

    /** Whether the activity should explain why it asks for the permission before asking again. */
    public static boolean b(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
