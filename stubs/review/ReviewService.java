// Stand-in for the In-App Review library's link to the Play Store's review service (not served). The
// service lives in the Play Store app: without that app installed a review request fails; with it, the
// request gives a ReviewInfo for this package. No review card can be shown here.
package review;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;

public class ReviewService {
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private final Context context;

    public ReviewService(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReview() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new IllegalStateException("Play Store app is not installed"));
        }
        return Tasks.forResult(new ReviewInfo(context.getPackageName()));
    }
}
