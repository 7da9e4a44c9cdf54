// Stand-in for an obfuscated Kotlin-runtime-named holder (its library is not served): made with a
// kind number.
package kotlin.jvm.internal;

public class g0_2 {

    public final int kind;

    public g0_2(int kind) {
        this.kind = kind;
    }
}
