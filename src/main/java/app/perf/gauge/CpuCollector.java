package app.perf.gauge;

import android.system.Os;
import android.system.OsConstants;

import com.google.firebase.perf.util.Timer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import logging.AndroidLogger;

import metrics.CpuReading;
import metrics.CpuReadingBuilder;

/**
 * Periodically samples the CPU time used by this process.
 */
public final class CpuCollector {
    public static final AndroidLogger logger = AndroidLogger.getInstance();

    public final ScheduledExecutorService executor;
    public long intervalMs = -1;
    public ScheduledFuture scheduledTask = null;
    public final ConcurrentLinkedQueue samples = new ConcurrentLinkedQueue();
    public static final long MICROS_PER_SECOND = TimeUnit.SECONDS.toMicros(1);
    /**
     * Kernel clock ticks per second, used to turn the tick counts in the stat file into time.
     */
    public final long clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
    /**
     * Built once from this process's id, so every reading covers this process only.
     */
    public final String statPath =
            "/proc/" + Integer.toString(android.os.Process.myPid()) + "/stat";
    public CpuCollector() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Starts periodically collecting CPU readings.
     *
     * @param intervalMs how often, in ms, to take samples
     * @param baseTime the timer the sample timestamps are derived from
     */
    public final synchronized void startSampling(long intervalMs, Timer baseTime) {
        this.intervalMs = intervalMs;

        try {
            // The first sample runs at once, then every intervalMs. intervalMs is stored even if
            // scheduling is rejected, and rejection leaves scheduledTask unchanged.
            scheduledTask = executor.scheduleAtFixedRate(
                    new CpuSampleTask(this, baseTime, 0), 0, intervalMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            e.getMessage();
            logger.warn();
        }
    }

    /**
     * Collects a CPU sample.
     *
     * @param baseTime the timer the sample timestamp is derived from
     * @return a CpuReading, or null if baseTime is null or collection has failed.
     */
    public final CpuReading collectSample(Timer baseTime) {
        long frequencyHintHz = clockTicks;

        if (baseTime == null) {
            return null;
        }

        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(statPath))) {
            // The stat line is space-delimited; fields 14 to 17 (counted from one) are utime,
            // stime, cutime and cstime, measured in clock ticks.
            long timestamp = baseTime.a + baseTime.a();
            String[] statStats = bufferedReader.readLine().split(" ");
            long utime = Long.parseLong(statStats[13]);
            long cutime = Long.parseLong(statStats[15]);
            long stime = Long.parseLong(statStats[14]);
            long cstime = Long.parseLong(statStats[16]);

            CpuReadingBuilder builder = CpuReading.newBuilder();
            builder.setTimestampMicros(timestamp);
            // Dividing as a double keeps partial seconds: 30 stime plus 20 cstime ticks at 100
            // ticks per second is 0.5 s, or 500,000 µs.
            builder.setSystemTimeMicros(
                    Math.round((double) (stime + cstime) / frequencyHintHz * MICROS_PER_SECOND));
            builder.setUserTimeMicros(
                    Math.round((double) (utime + cutime) / frequencyHintHz * MICROS_PER_SECOND));
            return (CpuReading) builder.build();
        } catch (IOException e) {
            e.getMessage();
            logger.warn();
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException | NullPointerException e) {
            e.getMessage();
            logger.warn();
        }

        return null;
    }
}
