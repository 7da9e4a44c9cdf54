/*
 * Holds one Lazy value, computed by r_2(3) on first read and kept afterwards.
 */
package com.moloco.sdk.acm.http;

import app.bridge.r_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpLazyHolder {
    public static final Lazy lazyLoader = LazyKt.lazy(new r_2(3));
}
