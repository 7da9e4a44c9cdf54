// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process, not served): the whole
// app's lifecycle, which is created and started once the app runs; the counts of activities started and
// resumed and whether pause and stop were sent decide when it pauses and stops.
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {

    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    /** Activities started, and resumed. */
    public int startedCounter = 0;
    public int resumedCounter = 0;

    /** Whether the pause, and the stop, have been sent. */
    public boolean pauseSent = true;
    public boolean stopSent = true;

    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    private ProcessLifecycleOwner() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
