// Stands in for an obfuscated helper class (r7.h_2): y rethrows a resumed coroutine's failure
// (the standard library's throwOnFailure); as a type it is an event record the SDK keeps.
package r7;

public class h_2 {
    public static void y(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
