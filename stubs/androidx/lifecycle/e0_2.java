// Stand-in for androidx.lifecycle's Observer (lifecycle-livedata, not served): hears each new value.
package androidx.lifecycle;

public interface e0_2<T> {
    void e(T value);
}
