/*
 * Function0 that returns a fixed log label for an emitter call, picked by mode when invoke runs.
 * Unlike EmitterEventLog, it adds no event details to the text.
 */
package app.bridge2;

import kotlin.jvm.functions.Function0;

/** Builds the log message for an emitter call, chosen by mode. */
public final class EmitterModeLog implements Function0 {
    public final InAppBridge emitter;
    public final int mode;

    public EmitterModeLog(InAppBridge emitter, int i) {
        this.mode = i;
        this.emitter = emitter;
    }
    private final Object emitMessage() {
        return "MoECapacitorCorePlugin_EventEmitterImpl emit() : ";
    }
    private final Object emitSelfHandledMessage() {
        return "MoECapacitorCorePlugin_EventEmitterImpl emitInAppSelfHandledEvent() : ";
    }
    private final Object emitFallbackMessage() {
        return "MoECapacitorCorePlugin_EventEmitterImpl emit() : ";
    }
    @Override
    public final Object invoke() {
        // Mode 1 yields the self-handled label. Mode 0 and every other value yield the same emit()
        // label, so mode 2 prints exactly what mode 0 prints.
        switch (mode) {
            case 0:
                return emitMessage();
            case 1:
                return emitSelfHandledMessage();
            default:
                return emitFallbackMessage();
        }
    }
}
