// Stand-in for Play's In-App Review library's review manager (not served): asks the review service for a
// ReviewInfo, then launches the flow on an activity. The launch completes once the flow is over and says
// nothing of whether a review card was shown (none can be here).
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import review.ReviewService;

public final class ReviewManager {
    private final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return service.requestReview();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (activity == null || reviewInfo == null) {
            return Tasks.forException(new IllegalArgumentException("An activity and a ReviewInfo are needed"));
        }
        return Tasks.forResult(null);
    }
}
