// Stand-in for Google Play Billing's internal helpers (not served): zzk names a billing response code;
// zzh reads the result a billing screen handed back, zzn logs a warning.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;
import com.android.billingclient.api.BillingResult;

public final class zzc {
    private zzc() {
    }

    public static String zzk(int responseCode) {
        switch (responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            default: return "RESPONSE_CODE_UNSPECIFIED(" + responseCode + ")";
        }
    }

    /** The response code in [data]'s "RESPONSE_CODE" extra; 6 (ERROR) when there is no result. */
    public static BillingResult zzh(Intent data, String tag) {
        if (data == null || data.getExtras() == null) {
            zzn(tag, "Got null intent!");
            return new BillingResult(6);
        }
        return new BillingResult(data.getIntExtra("RESPONSE_CODE", 0));
    }

    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }
}
