// Stand-in for Firebase Auth's TOTP factor info (obfuscated zzau; Firebase is not served): a TOTP
// app enrolled as second factor.
package com.google.firebase.auth;

public class zzau extends MultiFactorInfo {
    public zzau(String uid, String displayName, long enrollmentTimestamp, Object totpInfo) {
    }
}
