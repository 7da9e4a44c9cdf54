/*
 * Function0 that builds a log message for an emitter call only when invoke runs. Mode 0 appends
 * the whole event payload to the emit() label. Any other mode appends only the payload's data
 * field to the self-handled label.
 */
package app.bridge2;

import kotlin.jvm.functions.Function0;

import payload.EventPayload;

/** Builds the log message for an emitted event, chosen by mode. */
public final class EmitterEventLog implements Function0 {
    public final InAppBridge emitter;
    public final EventPayload event;
    public final int mode;

    public EmitterEventLog(InAppBridge emitter, EventPayload event, int i) {
        this.mode = i;
        this.emitter = emitter;
        this.event = event;
    }
    private final Object describeEvent() {
        EventPayload payload = this.event;
        return "MoECapacitorCorePlugin_EventEmitterImpl emit() : event: " + payload;
    }
    private final Object describeSelfHandledEvent() {
        EventPayload selfHandledEvent = this.event;
        return "MoECapacitorCorePlugin_EventEmitterImpl emitInAppSelfHandledEvent() : inAppSelfHandledEvent: " + selfHandledEvent.data;
    }
    @Override
    public final Object invoke() {
        // Only 0 is a distinct case, so 1, -1 or any other value takes the self-handled branch.
        switch (mode) {
            case 0:
                return describeEvent();
            default:
                return describeSelfHandledEvent();
        }
    }
}
