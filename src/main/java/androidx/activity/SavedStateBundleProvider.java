/*
 * Supplies a Bundle through a(), produced from the held source object by a static helper that kind
 * selects.
 */
package androidx.activity;

import android.os.Bundle;

public final class SavedStateBundleProvider implements m4.b_2 {

    @Override
    public final Bundle a() {
        // Kind 0 needs source to be a ComponentActivity; any other kind casts it to q0_2, so a
        // mismatched pair throws ClassCastException.
        if (this.kind != 0) {
            return androidx.lifecycle.q0_2.a((androidx.lifecycle.q0_2) source);
        } else {
            return ComponentActivity.c((ComponentActivity) source);
        }
    }

    public final int kind;
    public final Object source;

    public SavedStateBundleProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

}
