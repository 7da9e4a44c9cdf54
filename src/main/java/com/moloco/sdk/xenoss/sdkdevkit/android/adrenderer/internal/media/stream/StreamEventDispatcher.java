/*
 * Forwards stream events to an Emitter. Kind 0 treats each event as a StreamUpdate and any other
 * kind treats it as a StreamOutcome; both emit through EmitterImpl and return Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nu.Emitter;
import nu.EmitterImpl;

public final class StreamEventDispatcher implements Function1 {
    public final int kind;
    public final Emitter listener;

    public StreamEventDispatcher(Emitter listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object event) {
        int i = this.kind;
        Emitter target = this.listener;
        // The listener must be an EmitterImpl and the event must match the kind; otherwise the
        // casts throw ClassCastException.
        switch (i) {
            case 0:
                StreamUpdate event2 = (StreamUpdate) event;
                ((EmitterImpl) target).emit(event2);
                return Unit.INSTANCE;
            default:
                StreamOutcome event3 = (StreamOutcome) event;
                ((EmitterImpl) target).emit(event3);
                return Unit.INSTANCE;
        }
    }
}
