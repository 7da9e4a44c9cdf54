package androidx.activity;

import android.os.Bundle;

public final class f_2 implements m4.b_2 {

    @Override
    public final Bundle a() {
        // kind must match the source's type. A mismatch throws ClassCastException on the cast.
        if (this.a != 0) {
            return androidx.lifecycle.q0_2.a((androidx.lifecycle.q0_2) b);
        } else {
            return ComponentActivity.c((ComponentActivity) b);
        }
    }

    public final int a;
    public final Object b;

    public f_2(Object source, int kind) {
        this.a = kind;
        this.b = source;
    }

}
