// Stand-in for androidx.lifecycle's Observer (lifecycle-livedata, not served): hears each new value.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
