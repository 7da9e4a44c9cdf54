/*
 * Bridges many unrelated listener and callback interfaces onto one untyped delegate object: each
 * method casts the delegate to the type it needs and forwards to it. Which methods work depends on
 * what the delegate holds: an array of timed loaders is driven as one by the time, deadline and
 * advance methods, a measurement host receives upload results, and an event logger or log
 * forwarder receives errors and log lines. Other delegates serve ad caching, rewards, animation,
 * view bounds and definitions. The delegate is the only shared state and is reread on every call,
 * so a method whose cast does not fit it throws.
 */
package app.messaging

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import co.vellezo.offerwall.data.source.AdRepository

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.measurement.zzr

import org.json.JSONObject

import adevents.AdEventListener
import adevents.AdRequest
import animation.AnimVector
import animation.VectorAnimation
import cache.AdCache
import checks.NullChecks
import definitions.DefinitionResolver
import errors.ErrorHolder
import functions.BoundFunction
import geometry.BoundsJson
import loading.TimedLoader
import measurement.AppMeasurementHost
import measurement.EventLogger
import measurement.LogChannel
import measurement.LogForwarder
import measurement.LogSink
import measurement.MeasurementRuntime
import measurement.WebViewFactoryProvider
import notices.EventNotice
import reactive.ArrayMapper
import reactive.TripleFunction
import reactive.ValueConsumer
import offerwall.sort.PendingRequest
import rewarded.LoadedAd
import rewarded.RewardedAdHolder
import runtime.Dispatcher
import sources.AdSource
import state.StateTracker
import time.SystemClockSource

/**
 * delegate is public and mutable, so a caller may swap the target between calls.
 */
class DelegateAdapter(var delegate: Any?) : AdEventListener, ArrayMapper, ValueConsumer, VectorAnimation,
        TimedLoader, zzr, WebViewFactoryProvider, LogSink, OnUserEarnedRewardListener {
    /**
     * Leaves the delegate null, so every method that casts it to a non-null type throws until it
     * is assigned.
     */
    constructor() : this(null)

    // The code selects which kind of delegate is created
    constructor(arraySize: Int) : this(
            when (arraySize) {
                14 -> com.bumptech.glide.c_2.o(Looper.getMainLooper())
                // Two elements, enough for the x and y that toViewBoundsJson asks
                // getLocationOnScreen to write.
                10 -> IntArray(2)
                17 -> DefinitionResolver()
                16 -> SparseArray<Any?>()
                else -> StateTracker(9)
            }
    )

    /**
     * Only the host becomes the delegate and the label is not stored; onUploadResponse is the
     * method that expects this host.
     */
    constructor(host: AppMeasurementHost, label: String) : this(host as Any?)

    /**
     * The delegate must be a PendingRequest whose registry is an AdCache; the loaded ad is put
     * under the request's key.
     */
    override fun onAdLoaded() {
        val pending = delegate as PendingRequest
        (pending.registry as AdCache).loadedAds.put((pending.request as AdRequest).key, pending.ad as LoadedAd)
    }

    /**
     * Takes the smallest deadline over all loaders and skips Long.MIN_VALUE, which marks a loader
     * with none. If nothing remains, including for an empty array, the minimum stays
     * Long.MAX_VALUE and Long.MIN_VALUE is returned. Example: 50, MIN_VALUE and 30 give 30.
     */
    override fun getEarliestDeadline(): Long {
        val deadline = (delegate as Array<TimedLoader>).map { loader -> loader.getEarliestDeadline() }
        var deadlineMin = Long.MAX_VALUE
        for (l in deadline) {
            if (l != Long.MIN_VALUE) {
                deadlineMin = Math.min(deadlineMin, l)
            }
        }
        if (deadlineMin == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return deadlineMin
    }

    /**
     * Same reduction as getEarliestDeadline, applied to getEarliestTime without building a list;
     * advanceTo uses it to pick each pass's time.
     */
    override fun getEarliestTime(): Long {
        val deadline = delegate as Array<TimedLoader>
        var timeMin = Long.MAX_VALUE
        for (loader in deadline) {
            val l = loader.getEarliestTime()
            if (l != Long.MIN_VALUE) {
                timeMin = Math.min(timeMin, l)
            }
        }
        if (timeMin == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return timeMin
    }

    /**
     * The throwable is checked with the message "error is null", then wrapped in an ErrorHolder
     * inside an EventNotice for the delegate consumer.
     */
    override fun accept(t: Any?) {
        val e = t as Throwable?
        val consumer = delegate as ValueConsumer
        NullChecks.requireNonNull(e, "error is null")
        consumer.accept(EventNotice(ErrorHolder(e)))
    }

    /**
     * Exactly three arguments are required, so a two-element array throws "Array of size 3
     * expected but got 2". The delegate must be a TripleFunction that is also a BoundFunction
     * whose target is an AdSource.
     */
    override fun apply(t: Any?): Any? {
        val os = t as Array<*>
        if (os.size != 3) {
            throw IllegalArgumentException("Array of size " + 3 + " expected but got " + os.size)
        }
        return AdRepository.i(
                ((delegate as TripleFunction as BoundFunction).target as AdSource),
                os[0],
                os[1],
                os[2]
        )
    }

    /**
     * Every loader gets the same time, so all of them share one clock value.
     */
    override fun setCurrentTime(time: Long) {
        val deadline = delegate as Array<TimedLoader>
        for (loader in deadline) {
            loader.setCurrentTime(time)
        }
    }

    /**
     * Returns true as soon as any single loader has finished, not only when all have; an empty
     * array gives false.
     */
    override fun hasFinished(): Boolean {
        for (loader in delegate as Array<TimedLoader>) {
            if (loader.hasFinished()) {
                return true
            }
        }
        return false
    }

    /**
     * Passes repeat until one advances nothing. Each pass advances every loader whose earliest
     * time equals the global earliest time or is at or before the target. Example with target 100
     * and loaders at 40 and 120: pass one advances only the 40 loader. If it then reports
     * MIN_VALUE, pass two has 120 as the earliest, so that loader is advanced toward 100 too.
     */
    override fun advanceTo(time: Long): Boolean {
        var progressed: Boolean
        var updated = false
        do {
            val timeMin = getEarliestTime()
            if (timeMin == Long.MIN_VALUE) {
                break
            }
            progressed = false
            for (loader in delegate as Array<TimedLoader>) {
                val next = loader.getEarliestTime()
                if (next == timeMin || (next != Long.MIN_VALUE && next <= time)) {
                    progressed = progressed or loader.advanceTo(time)
                }
            }
            // Keeps progress from earlier passes, so the result is true even though the final pass
            // made none.
            updated = updated or progressed
        } while (progressed)
        return updated
    }

    /**
     * Handles the outcome of one queue upload. On 200 or 204 without a throwable, the uploaded
     * rows are deleted in one transaction and the next upload is started or scheduled. Any other
     * outcome records the failure and requeues the rows. The finally block clears uploadInProgress
     * and calls afterUpload on every path.
     */
    override fun onUploadResponse(source: String?, responseCode: Int, throwable: Throwable?, body: ByteArray?, map: Map<*, *>?) {
        val host = delegate as AppMeasurementHost

        host.worker().checkOnThread()
        host.checkReady()
        try {
            // A null body counts as empty so its size can be logged as 0.
            val responseBody = body ?: ByteArray(0)
            val list = host.pendingRowIds
            com.google.android.gms.common.internal.g0_2.j(list)
            // The local list keeps the ids; the host field is cleared before either branch runs.
            host.pendingRowIds = null

            // A successful response without error removes the uploaded rows from the queue
            if ((responseCode == 200 || responseCode == 204) && throwable == null) {
                try {
                    val successTime = host.settings.lastUploadSuccess
                    host.clock() as SystemClockSource
                    successTime.set(System.currentTimeMillis())
                    // Success resets the failure timestamp to 0.
                    host.settings.lastUploadFailure.set(0L)
                    host.scheduleNextUpload()
                    host.logs().verbose.logTwo(responseCode, "Successful upload. Got network response. code, size", responseBody.size)
                    val store = host.store
                    AppMeasurementHost.checkComponent(store)
                    // All deletes share one transaction. setTransactionSuccessful is reached only
                    // if every row was deleted or tolerated, and endTransaction runs in finally
                    // either way.
                    store.beginTransaction()
                    try {
                        for (element in list) {
                            val rowId = element as Long
                            try {
                                val c1 = host.store
                                AppMeasurementHost.checkComponent(c1)
                                val longValue: Long = rowId
                                c1.verifyThread()
                                c1.verifyOpen()
                                val database: SQLiteDatabase = c1.database()
                                val strArr = arrayOf(longValue.toString())
                                try {
                                    val delete = database.delete("queue", "rowid=?", strArr)
                                    // Each rowid must match exactly one row; zero matches becomes
                                    // an SQLiteException, so it is logged and handled like a
                                    // database error.
                                    if (delete != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (e: SQLiteException) {
                                    val logs = (c1.owner as MeasurementRuntime).logs
                                    MeasurementRuntime.ensureInitialized(logs)
                                    logs.errors.logArg("Failed to delete a bundle in a queue table", e)
                                    throw e
                                }
                            } catch (e2: SQLiteException) {
                                // A failed delete is tolerated only for ids in retainedRowIds. Any
                                // other id rethrows, skips setTransactionSuccessful and reaches
                                // the handler that disables upload.
                                val arrayList = host.retainedRowIds
                                if (arrayList == null || !arrayList.contains(rowId)) {
                                    throw e2
                                }
                            }
                        }
                        val successStore = host.store
                        AppMeasurementHost.checkComponent(successStore)
                        successStore.setTransactionSuccessful()
                    } finally {
                        val endStore = host.store
                        AppMeasurementHost.checkComponent(endStore)
                        endStore.endTransaction()
                    }
                    host.retainedRowIds = null
                    val network = host.network
                    AppMeasurementHost.checkComponent(network)
                    // With a connection and more rows waiting, the next upload starts at once;
                    // otherwise the scheduled time is reset to -1 before rescheduling.
                    if (network.isConnected() && host.hasPendingUploads()) {
                        host.uploadNow()
                    } else {
                        host.scheduledUploadTime = -1L
                        host.scheduleNextUpload()
                    }
                    host.uploadDisabledSince = 0L
                    return
                } catch (e3: SQLiteException) {
                    // A database error records elapsed realtime in uploadDisabledSince and returns
                    // without requeuing the list.
                    host.logs().errors.logArg("Database error while trying to delete uploaded bundles", e3)
                    host.clock() as SystemClockSource
                    host.uploadDisabledSince = SystemClock.elapsedRealtime()
                    host.logs().verbose.logArg("Disable upload, time", host.uploadDisabledSince)
                    return
                }
            }
            // Reached for any other code, and also for 200 or 204 that came with a throwable.
            host.logs().verbose.logTwo(responseCode, "Network upload failed. Will retry later. code, error", throwable)

            val failureTime = host.settings.lastUploadFailure
            host.clock() as SystemClockSource
            failureTime.set(System.currentTimeMillis())
            // 503 and 429 also record a server backoff time beside the failure time.
            if (responseCode == 503 || responseCode == 429) {
                val backoffTime = host.settings.lastServerBackoff
                host.clock() as SystemClockSource
                backoffTime.set(System.currentTimeMillis())
            }
            val store = host.store
            AppMeasurementHost.checkComponent(store)
            store.requeue(list)
            host.scheduleNextUpload()
        } finally {
            host.uploadInProgress = false
            host.afterUpload()
        }
    }

    /**
     * Only a null or empty key is accepted. The bundle is logged as an _err event with origin
     * auto, stamped with the current wall-clock time.
     */
    override fun zza(key: String?, bundle: Bundle?) {
        val host = delegate as EventLogger

        if (!TextUtils.isEmpty(key)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        (host.parent as MeasurementRuntime).clock
        host.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * The channel is chosen through index = level - 1: level 1 goes to debug, 2 to an error
     * channel, 4 to verbose and 5 to a warning channel. Any other level, such as 3, 6 or 0, goes
     * to info. For errors and warnings, flag picks the service channel; otherwise a false
     * otherFlag picks the internal channel and a true one the plain channel.
     */
    override fun onLog(level: Int, message: String?, args: List<*>, flag: Boolean, otherFlag: Boolean) {
        val host: androidx.compose.ui.platform.InspectorValueInfo = delegate as LogForwarder

        val logs = (host.a_4 as MeasurementRuntime).logs
        MeasurementRuntime.ensureInitialized(logs)

        val index = level - 1
        val f: LogChannel
        if (index == 0) {
            f = logs.debug
        } else if (index == 1) {
            f = if (flag) {
                logs.serviceErrors
            } else if (!otherFlag) {
                logs.internalErrors
            } else {
                logs.errors
            }
        } else if (index == 3) {
            f = logs.verbose
        } else if (index != 4) {
            f = logs.info
        } else if (flag) {
            f = logs.serviceWarnings
        } else if (!otherFlag) {
            f = logs.internalWarnings
        } else {
            f = logs.warnings
        }

        // One, two or three arguments are passed on; with none or more than three, only the
        // message is logged and the arguments are dropped.
        val size = args.size
        if (size == 1) {
            f.logArg(message, args[0])
        } else if (size != 2) {
            if (size != 3) {
                f.log(message)
            } else {
                f.logThree(args[0], args[1], args[2], message)
            }
        } else {
            f.logTwo(args[0], message, args[1])
        }
    }

    /**
     * Marks the index only on activation; a change to inactive leaves the tracker as it was.
     */
    fun onStateChanged(index: Int, active: Boolean) {
        val listener = delegate as StateTracker

        if (active) {
            listener.mark(index)
        }
    }

    /**
     * The RewardItem is not passed on; the holder's listener is only told that a reward was
     * earned.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {

        val reward = (delegate as RewardedAdHolder).listener
        reward.onUserEarnedReward()

    }

    /**
     * Returns x, y, width and height on screen; a null view gives all zeros without reading the
     * delegate. The delegate array receives the location, so it must have at least two elements
     * (constructor code 10 makes one) and is overwritten on each call.
     */
    fun toViewBoundsJson(view: View?): JSONObject {
        val location = delegate as IntArray?
        if (view == null) {
            return BoundsJson.of(0, 0, 0, 0)
        }
        val width: Int = view.width
        val height: Int = view.height
        view.getLocationOnScreen(location!!)
        val viewX: Int = location[0]
        val viewY: Int = location[1]
        return BoundsJson.of(viewX, viewY, width, height)
    }

    override fun hasPendingWork(): Boolean {
        delegate as com.google.firebase.messaging.o_2
        return false
    }

    /**
     * This and the other animation methods forward their arguments unchanged to the delegate and
     * keep nothing here.
     */
    override fun valueAt(playTime: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (delegate as com.google.firebase.messaging.o_2).d(playTime, initialValue, targetValue, initialVelocity)

    }

    override fun velocityAt(playTime: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (delegate as com.google.firebase.messaging.o_2).f(playTime, initialValue, targetValue, initialVelocity)
    }

    override fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
        return (delegate as com.google.firebase.messaging.o_2).i(initialValue, targetValue, initialVelocity)
    }

    override fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (delegate as com.google.firebase.messaging.o_2).l(initialValue, targetValue, initialVelocity)

    }

    /**
     * Constructor code 17 supplies the resolver this needs; the resolved result goes straight to
     * Dispatcher.
     */
    fun submitDefinition(definition: Definition) {
        val interpreter = (delegate as DefinitionResolver).resolve(definition)
        Dispatcher.dispatch(interpreter)
    }

}
