/*
 * Supplies one of two stream wrappers over an IlrdTarget. A kind of 0 wraps its mutableStateFlow
 * in d1_2, and any other kind wraps its mutableSharedFlow in c1_2.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

import ou.c1_2;
import ou.d1_2;

public final class IlrdTargetProvider implements Function0 {
    public final int kind;
    public final IlrdTarget target;

    public IlrdTargetProvider(IlrdTarget ilrdTarget, int i) {
        this.kind = i;
        this.target = ilrdTarget;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        IlrdTarget ilrdTarget = this.target;
        // Only 0 selects the state flow; every other value, such as 1 or -1, falls to default.
        // Each invoke returns a new wrapper.
        switch (i) {
            case 0:
                return new d1_2(ilrdTarget.mutableStateFlow);
            default:
                return new c1_2(ilrdTarget.mutableSharedFlow);
        }
    }
}
