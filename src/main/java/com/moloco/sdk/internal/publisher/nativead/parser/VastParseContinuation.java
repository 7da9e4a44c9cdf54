package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeVideoAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the offset, VAST ad and video model so the suspended parse can continue with them after
 * resuming.
 */
public final class VastParseContinuation extends ContinuationImpl {

    /** Result passed in when the suspended call resumes. */
    public Object suspendResult;

    /** Suspension label; the sign bit marks a resumed call. */
    public int state;

    /** Offset kept across the suspension. */
    public long offsetMs;

    /** Parsed VAST ad kept across the suspension. */
    public VastAdModel vastAd;

    /** Native video model kept across the suspension. */
    public NativeVideoAd adModel;

    public VastParseContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Marking the label as resumed before re-entry makes the callee restore these fields
        // instead of restarting.
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.i(null, null, 0L, this);
    }
}
