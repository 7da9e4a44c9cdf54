// Stand-in for Firebase Auth's TOTP factor info (obfuscated zzau; Firebase is not served): a TOTP
// app enrolled as second factor, with its TOTP data.
package com.google.firebase.auth;

public class zzau extends MultiFactorInfo {
    private final Object totpInfo;

    public zzau(String uid, String displayName, long enrollmentTimestamp, Object totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        this.totpInfo = totpInfo;
    }

    public Object getTotpInfo() {
        return totpInfo;
    }

    @Override
    public String getFactorId() {
        return "totp";
    }
}
