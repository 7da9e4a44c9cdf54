// Stand-in for Google Play services' Tasks API (Play services are not served): tasks made from a value, an
// exception, a callable run on an executor, or a group of tasks.
package com.google.android.gms.tasks;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds tasks from a value, an exception, an executor-run callable, or a group of tasks.
 */
public final class Tasks {

    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <T> Task<T> forException(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public static Task<Void> whenAll(Task<?>... tasks) {
        return whenAll(Arrays.asList(tasks));
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (tasks == null || tasks.isEmpty()) {
            source.setResult(null);
            return source.getTask();
        }
        AtomicInteger left = new AtomicInteger(tasks.size());
        for (Task<?> task : tasks) {
            task.addOnCompleteListener(t -> {
                if (left.decrementAndGet() == 0) {
                    Exception failure = null;
                    // Wraps the last failure in collection order, with no message, unlike Play
                    // services, whose ExecutionException message counts the failed tasks.
                    for (Task<?> each : tasks) {
                        if (each.getException() != null) failure = each.getException();
                    }
                    if (failure != null) source.trySetException(new java.util.concurrent.ExecutionException(failure));
                    else source.trySetResult(null);
                }
            });
        }
        return source.getTask();
    }
}
