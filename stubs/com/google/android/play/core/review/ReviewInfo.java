// Stand-in for Play's In-App Review library (not served): the token of one review flow, handed from
// requestReviewFlow to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    private final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
