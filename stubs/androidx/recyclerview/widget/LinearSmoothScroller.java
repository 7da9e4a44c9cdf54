// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller: a smooth scroll whose duration
// follows the distance at calculateSpeedPerPixel milliseconds a pixel.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {

    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    private final DisplayMetrics mMetrics;
    private float mMsPerPx = -1f;

    public LinearSmoothScroller(Context context) {
        // A null context gets a fresh DisplayMetrics here, whereas the library reads
        // context.getResources() without this check.
        mMetrics = context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    protected int calculateTimeForScrolling(int dx) {
        if (mMsPerPx < 0) mMsPerPx = calculateSpeedPerPixel(mMetrics);
        return (int) Math.ceil(Math.abs(dx) * mMsPerPx);
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }

    protected int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    protected int timeFor(RecyclerView rv, int distance) {
        return calculateTimeForScrolling(distance);
    }
}
