package app.perf.gauge;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.common2.SdkUtils;

import logging.AndroidLogger;

import units.ByteUnits;

import metrics.MemoryReading;
import metrics.MemoryReadingBuilder;

/**
 * Periodically samples the app's heap usage.
 */
public final class MemoryCollector {
    public static final AndroidLogger logger = AndroidLogger.getInstance();

    public final ScheduledExecutorService executor;
    public long intervalMs = -1;
    public ScheduledFuture scheduledTask = null;
    /**
     * Concurrent queue because the sampling thread adds readings while other threads may read
     * them.
     */
    public final ConcurrentLinkedQueue samples = new ConcurrentLinkedQueue();
    public final Runtime runtime;

    public MemoryCollector() {
        executor = Executors.newSingleThreadScheduledExecutor();
        runtime = Runtime.getRuntime();
    }

    /**
     * Starts periodically collecting memory readings.
     *
     * @param intervalMs how often, in ms, to take samples
     * @param baseTime the timer the sample timestamps are derived from
     */
    public final synchronized void startSampling(long intervalMs, Timer baseTime) {
        this.intervalMs = intervalMs;

        try {
            // The first sample runs at once, then every intervalMs; a rejected schedule is logged
            // and leaves scheduledTask as it was.
            scheduledTask = executor.scheduleAtFixedRate(
                    new MemorySampleTask(this, baseTime, 0),
                    0, intervalMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            e.getMessage();
            logger.warn();
        }
    }

    /**
     * Collects a memory sample.
     *
     * @param baseTime the timer the sample timestamp is derived from
     * @return a MemoryReading, or null if baseTime is null.
     */
    public final MemoryReading collectSample(Timer baseTime) {
        // Without a timer there is no timestamp, so nothing is queued for this run.
        if (baseTime == null) {
            return null;
        }

        long timestamp = baseTime.a + baseTime.a();

        MemoryReadingBuilder builder = MemoryReading.newBuilder();
        builder.setTimestampMicros(timestamp);
        // Heap bytes currently in use by the app.
        long appMemoryUsage = runtime.totalMemory() - runtime.freeMemory();

        // Multiplying before dividing by 1024 keeps precision: 8,388,608 bytes in use gives 8,192
        // times the multiplier before normalising.
        builder.setUsedAppMemoryKb(
                ByteUnits.normalize(SdkUtils.getByteMultiplier(5) * appMemoryUsage / 1024L));
        return (MemoryReading) builder.build();
    }
}
