package o2;

import android.content.Context;
import android.os.Process;

/** Context helpers for runtime permissions. */
public final class k_2 {

    private k_2() {}

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
