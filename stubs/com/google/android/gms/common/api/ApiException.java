// Stand-in for Google Play services' ApiException (Play services are not served): a failed call's status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /** The failed call's status. */
    public final Status status;

    public ApiException(Status status) {
        super(status.a + ": " + (status.b != null ? status.b : ""));
        this.status = status;
    }
}
