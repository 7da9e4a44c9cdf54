// Stand-in for androidx.lifecycle's LifecycleRegistry (lifecycle-runtime, not served): the
// Lifecycle that activities and fragments move through their states, telling each observer the
// events between its last state and the new one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private State state = State.INITIALIZED;
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();

    private static final class ObserverState {
        State state;
        final LifecycleEventObserver observer;

        ObserverState(LifecycleEventObserver observer, State state) {
            this.observer = observer;
            this.state = state;
        }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        ObserverState os = new ObserverState(Lifecycling.lifecycleEventObserver(observer),
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, os);
        sync(os);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Any thread may call this in this stub, unlike androidx's LifecycleRegistry, which throws
     * IllegalStateException when it is called off the main thread.
     */
    public void setCurrentState(State next) {
        if (state == next) return;
        if (state == State.INITIALIZED && next == State.DESTROYED) return;
        state = next;
        List<ObserverState> all = new ArrayList<>(observers.values());
        for (ObserverState os : all) {
            if (observers.containsValue(os)) sync(os);
        }
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public int getObserverCount() {
        return observers.size();
    }

    private void sync(ObserverState os) {
        while (os.state.compareTo(state) < 0) {
            Event up = Event.upFrom(os.state);
            if (up == null) break;
            os.state = up.getTargetState();
            os.observer.onStateChanged(owner, up);
        }
        while (os.state.compareTo(state) > 0) {
            Event down = Event.downFrom(os.state);
            if (down == null) break;
            os.state = down.getTargetState();
            os.observer.onStateChanged(owner, down);
        }
    }
}
