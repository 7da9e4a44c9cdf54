// Stand-in for Google Play services' Status (Play services are not served): a call's status code and
// message; codes 0 and below are success.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.ConnectionResult;

public final class Status implements Result, Parcelable {

    /** Success. */
    public static final Status e = new Status(0, null, null, null);
    /** An internal error, e.g. a sign-in screen that gave no data. */
    public static final Status g = new Status(8, null, null, null);

    /** The status code. */
    public final int a;
    /** The status message, or null. */
    public final String b;

    public Status(int statusCode, String statusMessage, PendingIntent resolution, ConnectionResult connectionResult) {
        a = statusCode;
        b = statusMessage;
    }

    /** Whether the call succeeded. */
    public boolean e() {
        return a <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + a + ", message=" + b + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(a);
        out.writeString(b);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), null, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
