// Stand-in for Firebase Auth's enrolled-factor record as the server gives it (obfuscated zzadk;
// Firebase is not served): zza the enrollment time, zzc the TOTP data, zzd the display name,
// zze the enrollment id, zzf the phone number.
package com.google.android.gms.internal.firebase_auth_api;

public class zzadk {
    private final long enrollmentTimestamp;
    private final Object totpInfo;
    private final String displayName;
    private final String enrollmentId;
    private final String phoneNumber;

    public zzadk(String enrollmentId, String displayName, long enrollmentTimestamp, String phoneNumber, Object totpInfo) {
        this.enrollmentId = enrollmentId;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
        this.totpInfo = totpInfo;
    }

    public long zza() {
        return enrollmentTimestamp;
    }

    public Object zzc() {
        return totpInfo;
    }

    public String zzd() {
        return displayName;
    }

    public String zze() {
        return enrollmentId;
    }

    public String zzf() {
        return phoneNumber;
    }
}
