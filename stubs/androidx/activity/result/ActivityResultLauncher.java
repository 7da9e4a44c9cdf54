// Stand-in for androidx.activity's ActivityResultLauncher (androidx is not served): starts the screen
// registered under a key; unregister drops the registration.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);

    public abstract void unregister();
}
