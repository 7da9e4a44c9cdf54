/*
 * Runs the wrapped action only when the Boolean held by the state, read through v1_2, is true, and
 * returns Unit.a either way. Kinds 0, 1 and 2 and the default branch all apply this same check, so
 * the kind value does not change the outcome.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ou.b1_2;
import ou.v1_2;

public final class ConditionalInvokeAction implements Function0 {
    public final int kind;
    public final b1_2 state;
    public final Function0 action;

    public ConditionalInvokeAction(b1_2 state, Function0 action, int kind) {
        this.kind = kind;
        this.state = state;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // A false value skips the action. The state must be a v1_2 holding a Boolean, or
                // the casts throw.
                if (((Boolean) ((v1_2) state).getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.a;
            case 1:
                if (((Boolean) ((v1_2) state).getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.a;
            case 2:
                if (((Boolean) ((v1_2) state).getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return Unit.a;
            default:
                {
                    float size = MraidAdContainerScreenKt.defaultSize;
                    // This is the same check as the other kinds, so kind values above 2, or
                    // negative ones, behave exactly like 0.
                    if (((Boolean) ((v1_2) state).getValue()).booleanValue()) {
                        this.action.invoke();
                    }
                    return Unit.a;
                }
        }
    }
}
