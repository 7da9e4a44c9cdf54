// Stand-in for androidx.core.view.ViewCompat: the measured-state constants and a few View calls
// that the platform has on this API level.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static final int MEASURED_SIZE_MASK = View.MEASURED_SIZE_MASK;
    public static final int MEASURED_STATE_MASK = View.MEASURED_STATE_MASK;
    public static final int MEASURED_HEIGHT_STATE_SHIFT = View.MEASURED_HEIGHT_STATE_SHIFT;
    public static final int MEASURED_STATE_TOO_SMALL = View.MEASURED_STATE_TOO_SMALL;

    protected ViewCompat() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
