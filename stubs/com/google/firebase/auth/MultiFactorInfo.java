// Stand-in for Firebase Auth's MultiFactorInfo (Firebase is not served): a second factor enrolled
// for a user.
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
    public static final String FACTOR_ID_KEY = "factorIdKey";

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;

    MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    public abstract String getFactorId();
}
