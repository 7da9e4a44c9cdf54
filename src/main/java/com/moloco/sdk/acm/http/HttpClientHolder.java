/*
 * Static slots for a client and its URL, plus a Lazy whose value r_2(2) computes once on first
 * access.
 */
package com.moloco.sdk.acm.http;

import app.bridge.r_2;

import kotlin.Lazy;
import kotlin.LazyKt;

import nr.e_2;

public abstract class HttpClientHolder {
    public static e_2 client;
    public static String url;
    public static final Lazy clientLazy = LazyKt.lazy(new r_2(2));
}
