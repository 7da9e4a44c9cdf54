/*
 * A zero-argument action over a MutableState holding a Boolean: kind 0 writes true and returns
 * Unit.INSTANCE, and any other kind returns the current value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import k0.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateAction implements Function0 {
    public final int kind;    // 0 sets the state to true, any other kind reads it
    public final MutableState state;

    public BooleanStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(true);
                return Unit.INSTANCE;
            default:
                // The cast assumes the state holds a Boolean; any other stored type makes it throw
                // ClassCastException.
                Boolean current = (Boolean) this.state.getValue();
                return current;
        }
    }
}
