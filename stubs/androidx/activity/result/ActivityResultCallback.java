// Stand-in for androidx.activity's ActivityResultCallback (androidx is not served): hears a launch's result.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
