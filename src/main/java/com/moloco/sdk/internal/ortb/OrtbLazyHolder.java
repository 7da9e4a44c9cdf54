/*
 * Holds one Lazy value, computed by r_2(6) on first read and reused after that.
 */
package com.moloco.sdk.internal.ortb;

import app.bridge.r_2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class OrtbLazyHolder {
    public static final Lazy lazyValue = LazyKt.lazy(new r_2(6));
}
