/*
 * Continuation for SdkTaskHelper.fetchMedia. When it resumes, it stores the value, marks
 * stateFlags and calls fetchMedia again, passing itself and two null arguments.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import app.holder.SdkTaskHelper;

import java.io.File;

public final class MediaFetchContinuation extends ut.ContinuationImpl {

    public MediaFetchContinuation(SdkTaskHelper source, ut.ContinuationImpl continuation) {
        super(continuation);
        this.owner = source;
    }

    public Object result;
    public int stateFlags;
    public final SdkTaskHelper owner;

    @Override
    public final Object invokeSuspend(Object str) {
        this.result = str;
        // Sign bit marks the call as a resumption.
        this.stateFlags |= Integer.MIN_VALUE;
        return SdkTaskHelper.fetchMedia(owner, null, null, this);
    }

    /**
     * This field is separate from owner, which the constructor sets. It and the two fields below
     * start null, and nothing here assigns them.
     */
    public SdkTaskHelper source;
    public or.ProgressReporter progressReporter;
    public File cacheFile;
}
