// Stand-in for Google Play services' GoogleApi.Settings (Play services are not served): how a client
// maps failures and which looper it answers on.
package com.google.android.gms.common.api;

import android.os.Looper;
import com.google.android.gms.common.api.internal.a_2;

public class k {

    public final a_2 a;
    public final Looper b;

    public k(a_2 exceptionMapper, Looper looper) {
        a = exceptionMapper;
        b = looper;
    }
}
