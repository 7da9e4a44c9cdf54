package com.moloco.sdk.internal.bidtoken;

import lu.p0_2;

import su.d_2;
import su.e_2;

public abstract class BidTokenDefaults {
    public static final d_2 encoder;

    static {
        // the read value is not used
        e_2 scheduler = p0_2.a;
        encoder = d_2.b;
    }
}
