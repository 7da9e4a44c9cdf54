/*
 * Runs one of several actions chosen by the int kind against a single target object, which run()
 * casts to the type that kind expects. Kind 0 resets a ViewPager's scroll state. Kinds 1, 2 and 6
 * hand off to a result, a host or a deferred action. Kind 3 records that the app went to the
 * background, kind 4 builds and starts a measurement host, kind 5 waits for a work result, and
 * kind 7 queues a cache-clearing task. Any other kind completes a CompletionCallback. The kind and
 * target must be paired by whoever constructs the task, because a mismatch only shows up as a
 * ClassCastException when run() executes.
 */
package app.pager;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;
import androidx.work.q_2;
import androidx.work.t_2;

import app.async.ClearCacheTask;
import async.QueuedTask;

import callback.CompletionCallback;

import clock.DefaultClock;

import com.google.android.gms.common.internal.g0_2;
import com.google.android.gms.internal.measurement.zzql;

import config.EnvironmentConfig;

import app.engine.MultiTaskHolder;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import nudge.NudgeDisplayListener;

import request.RequestHolder;

import result.PendingResult;

import sdk.SdkParams;

import status.AppStatusTracker;

import task.DeferredTask;

import upload.UploadScheduler;

import webview.AppMeasurementHost;
import webview.AppState;
import webview.BackgroundEvent;
import webview.ConfigHolder;
import webview.DataStore;
import webview.EventBatcher;
import webview.EventLogger;
import webview.EventRecorder;
import webview.FeatureFlags;
import webview.HostConfig;
import webview.HostMonitor;
import webview.HostRunner;
import webview.LayerShape;
import webview.PreferenceStore;
import webview.ScheduledTask;
import webview.ServiceLogHolder;
import webview.SessionTracker;
import webview.Uploader;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(): 0 through 7 have their own cases, and every other value falls
     * to the CompletionCallback default.
     */
    public final int kind;

    /**
     * Cast inside run() to the type the current kind expects, so it must match that kind or run()
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchTask(int kind, Object target, Object other) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.p();
                break;
            case 1:
                ((PendingResult) this.target).complete(null);
                break;
            // Starts the host held by the HostRunner target; the HostRunner constructor below
            // always picks this kind.
            case 2:
                ((HostRunner) this.target).host.start();
                break;
            case 3:
                // The worker-thread check on the session owner comes before any logger, flag or
                // scheduler is touched.
                BackgroundEvent event = (BackgroundEvent) this.target;
                NudgeDisplayListener nudgeDisplayListener = event.listener;
                long timestampMillis = event.timestampMillis;
                long elapsedMillis = event.elapsedMillis;

                ((SessionTracker) nudgeDisplayListener.owner).verifyWorkerThread();
                SessionTracker tracker = (SessionTracker) nudgeDisplayListener.owner;
                UploadScheduler scheduler = tracker.uploadScheduler;
                ServiceLogHolder serviceLogHolder = (ServiceLogHolder) tracker.service;
                EventLogger eventLogger = serviceLogHolder.logger;
                ServiceLogHolder.checkLogger(eventLogger);

                eventLogger.infoLog.log("Application going to the background");
                AppState appState = serviceLogHolder.appState;
                ServiceLogHolder.checkAppState(appState);
                appState.inBackground.set(true);
                // Unless uploads are deferred, the pending scheduled task is cancelled before a
                // new schedule is made from elapsedMillis, so the earlier pending run is replaced
                // rather than added to.
                if (!serviceLogHolder.settings.isUploadDeferred()) {
                    ((ScheduledTask) scheduler.task).cancel();
                    scheduler.schedule(elapsedMillis, false, false);
                }
                zzql.zzc();

                // The feature flag chooses the record: with it on, only a debug line carrying the
                // timestamp is written; with it off, an "_ab" event with origin "auto", an empty
                // Bundle and the same timestamp goes to the recorder.
                if (serviceLogHolder.settings.isEnabled(null, FeatureFlags.LOG_BACKGROUND_TIMESTAMP)) {
                    EventLogger backgroundLogger = serviceLogHolder.logger;
                    ServiceLogHolder.checkLogger(backgroundLogger);
                    backgroundLogger.debugLog.logValue("Application backgrounded at: timestamp_millis", timestampMillis);
                } else {
                    EventRecorder recorder = serviceLogHolder.recorder;
                    ServiceLogHolder.checkRecorder(recorder);
                    recorder.logEvent(new Bundle(), "auto", "_ab", timestampMillis);
                }
                break;
            case 4:
                // Builds the host's parts in a fixed order, calling initialize() on each before
                // storing it on the host. The config is stored into the config holder before the
                // preferences, batcher, layer shape and uploader are created.
                AppMeasurementHost host = (AppMeasurementHost) this.target;
                host.zzaB().checkOnWorkerThread();
                host.monitor = new HostMonitor(host);
                DataStore dataStore = new DataStore(host);
                dataStore.initialize();
                host.store = dataStore;
                ConfigHolder configHolder = host.getConfigHolder();
                HostConfig config = host.config;
                g0_2.j(config);
                configHolder.config = config;
                PreferenceStore preferenceStore = new PreferenceStore(host);
                preferenceStore.initialize();
                host.preferences = preferenceStore;
                EventBatcher batcher = new EventBatcher(host);
                batcher.initialize();
                host.batcher = batcher;
                LayerShape layerShape = new LayerShape(host, 1);
                layerShape.initialize();
                host.layerShape = layerShape;
                Uploader uploader = new Uploader(host);
                uploader.initialize();
                host.uploader = uploader;
                host.runner = new HostRunner(host);
                // When the started and initialized counts differ, both numbers are logged as an
                // error, but setup continues and the host is still marked initialized.
                if (host.componentsStarted != host.componentsInitialized) {
                    host.getLog().error.log(host.componentsStarted, "Not all upload components initialized", host.componentsInitialized);
                }
                host.initialized = true;
                host.zzaB().checkOnWorkerThread();
                DataStore store = host.store;
                AppMeasurementHost.ensureInitialized(store);
                // The store is prepared only after the initialized flag is set and the store has
                // passed ensureInitialized.
                store.prepare();

                // A stored timestamp of 0 counts as never set and is filled with the current
                // wall-clock time, so the first run writes it and later runs keep the old value.
                if (host.preferences.timestamp.get() == 0L) {
                    EnvironmentConfig timestamp = host.preferences.timestamp;
                    ((DefaultClock) host.getClock()).getClass();
                    timestamp.set(System.currentTimeMillis());
                }
                host.start();
                break;
            case 5:
                AppStatusTracker appStatusTracker = (AppStatusTracker) this.target;
                try {
                    // get() blocks the thread running this task until the future finishes. Only a
                    // non-null result is stored on the tracker; a null result, cancellation,
                    // interruption or failure leaves the tracker's result unchanged.
                    q_2 result = (q_2) appStatusTracker.resultFuture.get();
                    if (result == null) {
                        t_2 workLogger = t_2.a();
                        int tagId = AppStatusTracker.TAG_ID;
                        String name = appStatusTracker.spec.name;
                        workLogger.getClass();
                    } else {
                        t_2 workLogger = t_2.a();
                        int tagId = AppStatusTracker.TAG_ID;
                        String name = appStatusTracker.spec.name;
                        result.toString();
                        workLogger.getClass();
                        appStatusTracker.result = result;
                    }
                } catch (CancellationException e) {
                    t_2 workLogger = t_2.a();
                    int tagId = AppStatusTracker.TAG_ID;
                    workLogger.getClass();
                } catch (InterruptedException | ExecutionException e) {
                    t_2 workLogger = t_2.a();
                    int tagId = AppStatusTracker.TAG_ID;
                    workLogger.getClass();
                } finally {
                    // Runs on every path, including after an exception, so the tracker is always
                    // told the wait ended.
                    appStatusTracker.onFinished();
                }
                break;
            case 6:
                ((DeferredTask) this.target).action.execute();
                break;
            case 7:
                SdkParams params = ((RequestHolder) this.target).params;
                MultiTaskHolder multiTaskHolder = (MultiTaskHolder) params.executor;
                // The new task gets its holder before it is queued. If no task is current,
                // runNext() starts it at once; otherwise it waits in the queue behind the running
                // one.
                QueuedTask clearCacheTask = new ClearCacheTask(params);
                clearCacheTask.holder = multiTaskHolder;
                ((ArrayDeque) multiTaskHolder.queue).add(clearCacheTask);
                if ((QueuedTask) multiTaskHolder.current == null) {
                    multiTaskHolder.runNext();
                }
                break;
            // Kinds other than 0 to 7 complete the target as a CompletionCallback with null.
            default:
                ((CompletionCallback) this.target).complete(null);
        }
    }

    /**
     * Same as the three-argument constructor, with the arguments in the order (target, kind).
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds a kind 2 task, so running it starts the runner's host.
     */
    public DispatchTask(HostRunner runner, boolean flag) {
        this.kind = 2;
        this.target = runner;
    }
}
