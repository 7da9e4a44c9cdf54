// Stand-in for Firebase Performance's app-start trace (not served): b is the transport its traces
// go to, which keeps them here (there is no metrics service).
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.List;
import perf.ProcessState;
import perf.TraceMetric;

public class AppStartTrace {
    public final Transport b = new Transport();

    public static final class Transport {
        public final List<TraceMetric> sent = new ArrayList<>();

        public synchronized void c(TraceMetric metric, ProcessState state) {
            sent.add(metric);
        }
    }
}
