// Stand-in for Google Play services' Result (Play services are not served): what a pending call gives.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
