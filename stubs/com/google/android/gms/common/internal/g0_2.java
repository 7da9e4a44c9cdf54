// Stand-in for Google Play services' Preconditions, Objects and ApiExceptionUtil helpers (Play services
// are not served): argument checks, null-safe equality and a status as an ApiException.
package com.google.android.gms.common.internal;

import android.text.TextUtils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;

public final class g0_2 {

    private g0_2() {}

    /** Checks that the argument holds. */
    public static void a(String message, boolean expression) {
        if (!expression) throw new IllegalArgumentException(message);
    }

    /** Checks that the string is not empty. */
    public static String f(String string) {
        if (TextUtils.isEmpty(string)) throw new IllegalArgumentException("Given String is empty or null");
        return string;
    }

    /** Checks that the reference is not null. */
    public static <T> T j(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    /** Checks that the reference is not null, with a message. */
    public static <T> T k(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    /** Null-safe equality. */
    public static boolean n(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** A failed status as the exception a task fails with. */
    public static ApiException o(Status status) {
        return new ApiException(status);
    }
}
