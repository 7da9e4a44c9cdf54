// Stand-in for Google Play services' GoogleApi.Settings (Play services are not served): how a client
// maps failures and which looper it answers on.
package com.google.android.gms.common.api;

import android.os.Looper;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public class GoogleApiSettings {

    public final ApiExceptionMapper exceptionMapper;
    public final Looper looper;

    public GoogleApiSettings(ApiExceptionMapper exceptionMapper, Looper looper) {
        this.exceptionMapper = exceptionMapper;
        this.looper = looper;
    }
}
