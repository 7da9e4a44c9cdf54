// Stand-in for Firebase Performance's custom trace (not served): name, start and end, counters,
// subtraces, sessions and attributes, kept here and never sent.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trace {
    public final String d;
    public final Map<String, Counter> e = new HashMap<>();
    public final List<PerfSession> g = Collections.synchronizedList(new ArrayList<>());
    public final List<Trace> h = new ArrayList<>();
    public Timer k;
    public Timer l;
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.d = name;
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
