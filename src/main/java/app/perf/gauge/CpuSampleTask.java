/*
 * Runnable that CpuCollector.startSampling schedules at a fixed rate. Each run asks the collector
 * for one reading with the shared timer and appends it to the collector's samples queue. Every
 * mode ends in queueSample.
 */
package app.perf.gauge;

import com.google.firebase.perf.util.Timer;

import metrics.CpuReading;

/** Takes one CPU reading and queues it on the collector. */
public final class CpuSampleTask implements Runnable {
    public final CpuCollector collector;
    public final Timer timer;
    public final int mode;

    public CpuSampleTask(CpuCollector collector, Timer timer, int i) {
        this.mode = i;
        this.collector = collector;
        this.timer = timer;
    }
    private final void queueSample() {
        CpuReading sample = collector.collectSample(timer);
        // collectSample returns null when the timer is null or reading the stat file fails, and
        // ConcurrentLinkedQueue rejects null elements.
        if (sample != null) {
            collector.samples.add(sample);
        }
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                queueSample();
                break;
            default:
                queueDefaultSample();
                break;
        }
    }
    private final void queueDefaultSample() {
        queueSample();
    }
}
