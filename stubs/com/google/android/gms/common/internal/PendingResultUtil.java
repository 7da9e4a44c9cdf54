// Stand-in for Google Play services' PendingResultUtil (Play services are not served): turns a
// pending result into the value a task gives.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public class PendingResultUtil {

    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }
}
