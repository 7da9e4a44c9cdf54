// Stand-in for androidx.lifecycle.viewmodel.MutableCreationExtras: creation extras that can be set.
package androidx.lifecycle.viewmodel;

public final class MutableCreationExtras extends CreationExtras {

    /** The key under which the provider keeps the view model. */
    public static final Key<String> VIEW_MODEL_KEY = new Key<String>() {};
    /** The owner's arguments (a Bundle): an activity's intent extras, a fragment's arguments. */
    public static final Key<android.os.Bundle> DEFAULT_ARGS_KEY = new Key<android.os.Bundle>() {};

    public MutableCreationExtras() {
    }

    public MutableCreationExtras(CreationExtras initial) {
        map.putAll(initial.map);
    }

    public <T> void set(Key<T> key, T value) {
        map.put(key, value);
    }
}
