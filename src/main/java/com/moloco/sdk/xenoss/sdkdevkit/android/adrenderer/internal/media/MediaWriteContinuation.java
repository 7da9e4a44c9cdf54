/*
 * Continuation for SdkTaskHelper.writeMedia. On resumption it stores the value, sets the sign bit
 * in stateFlags and calls writeMedia again with itself and two null arguments. Any IOException
 * from that call propagates out of invokeSuspend.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import app.holder.SdkTaskHelper;

import io.ktor.utils.io.t_2;

import java.io.File;
import java.io.IOException;

public final class MediaWriteContinuation extends ut.ContinuationImpl {

    public MediaWriteContinuation(SdkTaskHelper source, ut.ContinuationImpl continuation) {
        super(continuation);
        this.owner = source;
    }

    public Object result;
    public int stateFlags;
    public final SdkTaskHelper owner;

    @Override
    public final Object invokeSuspend(Object str) throws IOException {
        this.result    = str;
        // Sign bit marks the call as a resumption.
        this.stateFlags |= Integer.MIN_VALUE;
        return SdkTaskHelper.writeMedia(owner, null, null, this);
    }

    /**
     * These three fields start null; the constructor fills owner, not source.
     */
    public File cacheFile;
    public t_2 channel;
    public SdkTaskHelper source;
}
