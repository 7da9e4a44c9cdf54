// Stand-in for Firebase Auth's PhoneMultiFactorInfo (Firebase is not served): a phone number
// enrolled as second factor.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    public PhoneMultiFactorInfo(long enrollmentTimestamp, String uid, String displayName, String phoneNumber) {
    }
}
