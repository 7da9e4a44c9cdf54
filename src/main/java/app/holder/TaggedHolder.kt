/*
 * Gathers many unrelated callbacks and helpers behind one type. Each constructor fixes an integer
 * kind and fills two untyped slots, first and second, and each method casts those slots to the
 * types it needs. A method therefore works only on an instance built by the constructor that
 * stores those types; on any other kind the cast fails. Several methods keep lasting state in the
 * slots: a memo table, a doubly linked bucket list with its key index, a cached snapshot map, a
 * backend-name map and a lock table with a reuse pool. The rest treat the slots as read-only
 * context such as a plugin call, a job, a database or a handler.
 */
package app.holder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.SparseIntArray
import android.view.MotionEvent
import androidx.work.impl.WorkDatabase_Impl
import billing.BillingPlugin
import callbacks.ResultCallback
import co.vellezo.offerwall.data.AOAdDetailVideo
import com.capacitorjs.plugins.geolocation.GeolocationPlugin
import com.gaa.sdk.iap.IapResult
import com.gaa.sdk.iap.ProductDetail
import com.gaa.sdk.iap.ProductDetailsListener
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.internal.g0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.RecaptchaActivity
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ForwardingCollector
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r1_2
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import app.plugin.billing.BillingPurchaseHandler

/**
 * Multi-purpose holder: [kind] selects which of the implemented callbacks this instance serves,
 * [first] and [second] hold the state that callback works on.
 */
class TaggedHolder : ae.p_2, ts.n_2<Any?, Any?>, com.capacitorjs.plugins.geolocation.LocationCallback, Flow<Any?>, d6.w_2,
    OnCompleteListener<Any?>, be.g_2, zc.e_2, SuccessContinuation<Any?, Void>, ProductDetailsListener {
    /**
     * Set once by the constructor. The no-argument-slot constructor and toString branch on it, and
     * it decides which slot types the other methods may cast to.
     */
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * Every secondary constructor that takes slot values delegates here with a fixed kind.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Memoizes an error code per minimum APK version in the SparseIntArray held in first, using -1
     * as "not cached". A cache miss reuses a 0 already stored for a higher version. Example: with
     * the cache {12000000→0}, a request for 11000000 finds key 12000000 > 11000000 with value 0,
     * returns 0 and caches 11000000→0. Only when no such key exists does it ask the availability
     * object in second.
     */
    fun resolveErrorCode(context: Context, googleApi: com.google.android.gms.common.api.g_2): Int {
        val sparseIntArray = first as SparseIntArray
        g0_2.j(context)
        g0_2.j(googleApi)
        // An API that does not need Play services always yields 0 and is never cached.
        if (!googleApi.requiresGooglePlayServices()) {
            return 0
        }
        val minApkVersion = googleApi.getMinApkVersion()
        val value = sparseIntArray.get(minApkVersion, -1)
        if (value != -1) {
            return value
        }
        var errorCode = 0
        var i = 0
        while (true) {
            if (i >= sparseIntArray.size()) {
                errorCode = -1
                break
            }
            val keyAt = sparseIntArray.keyAt(i)
            // A higher version that already mapped to 0 lets this lower one take 0 as well, so the
            // availability object is not called.
            if (keyAt > minApkVersion && sparseIntArray.get(keyAt) == 0) {
                break
            }
            i++
        }
        if (errorCode == -1) {
            val googleApiAvailability = second as com.google.android.gms.common.a_2
            errorCode = googleApiAvailability.d(context, minApkVersion)
        }
        // Caches both the reused 0 and the computed code, so the next call for this version
        // returns at the lookup above.
        sparseIntArray.put(minApkVersion, errorCode)
        return errorCode
    }

    /**
     * Leaves both slots null. The flag argument is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Pre-fills the slots for kinds whose methods expect ready containers. Kind 5 holds the lock
     * table and pool used by releaseLock, and kind 26 leaves second null until snapshotMap fills
     * it. Every other kind, including 3, gets the list head and key index that addToBucket,
     * pollValue, pollOldest and toString work on.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                first = HashMap<Any?, Any?>()
                second = y4.j_2(8)
            }
            19 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
            24 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            26 -> first = HashMap<Any?, Any?>()
            else -> {
                first = b8.c_2<Any?, Any?>(null)
                second = HashMap<Any?, Any?>()
            }
        }
    }

    override fun a(
        playlist: ae.f_2?,
        previousPlaylist: ae.l_2?,
    ): ne.m0_2 {
        // Delegates to the object in first and hands its result, with the list in second, to
        // qk.h_2. e does the same for the no-argument variant.
        return qk.h_2((first as ae.p_2).a(playlist, previousPlaylist), second as List<Nothing>)
    }

    override fun e(): ne.m0_2 {
        return qk.h_2((first as ae.p_2).e(), second as List<Nothing>)
    }

    override fun apply(value: Any?): Any? {
        // Binds the value in second as the fixed first argument of the three-argument function in
        // first.
        return (first as ts.c_2<Any?, Any?, Any?>).apply(second, value)
    }

    /**
     * Scans at most 20000 bytes from the current input position for 4-byte codes equal to 442.
     * After each one it reads a timestamp, converts it with the adjuster in first and compares it
     * to targetTimestamp. If the first timestamp found already exceeds the target, it returns type
     * -1 with that timestamp. A later overshoot returns type 0 at the offset saved after the
     * previous timestamp. A timestamp within 100000 below the target returns type 0 at the current
     * offset. Example: with target 1,000,000, a timestamp of 850,000 is recorded and the scan goes
     * on, while 950,000 returns immediately.
     */
    override fun b(input: zc.k, targetTimestamp: Long): zc.d_2 {
        val position = input.getPosition()
        // Near the end of input, fewer than 20000 bytes remain and only those are read.
        val bytesToSearch = Math.min(20000L, input.getLength() - position).toInt()
        val buffer = second as oe.q_2
        buffer.x(bytesToSearch)
        input.a(0, bytesToSearch, buffer.c)
        var lastPackEnd = -1
        var lastScrPosition = -1
        // Serves as the "no timestamp" value, matching what jd.w_2.c returns when none is read.
        var lastScrTimestamp = -9223372036854775807L
        while (buffer.a() >= 4) {
            // On no match, advances one byte so the scan resyncs at every offset.
            if (cd.b_2.a(buffer.a, buffer.c) != 442) {
                buffer.B(1)
                continue
            }
            buffer.B(4)
            val scrValue = jd.w_2.c(buffer)
            if (scrValue != -9223372036854775807L) {
                val scrTimestamp = (first as oe.w_2).b(scrValue)
                if (scrTimestamp > targetTimestamp) {
                    if (lastScrTimestamp == -9223372036854775807L) {
                        return zc.d_2(-1, scrTimestamp, position)
                    }
                    return zc.d_2(0, -9223372036854775807L, position + lastScrPosition)
                }
                if (scrTimestamp + 100000L > targetTimestamp) {
                    return zc.d_2(0, -9223372036854775807L, position + buffer.a)
                }
                lastScrPosition = buffer.a
                lastScrTimestamp = scrTimestamp
            }
            // Skip the rest of the current pack, or jump to the limit when it is incomplete
            val limit = buffer.b
            run skipPack@{
                if (buffer.a() < 10) {
                    buffer.A(limit)
                    return@skipPack
                }
                buffer.B(9)
                // The low three bits give a count of 0 to 7 extra bytes to skip.
                val stuffingLength = buffer.q() and 7
                if (buffer.a() < stuffingLength) {
                    buffer.A(limit)
                    return@skipPack
                }
                buffer.B(stuffingLength)
                if (buffer.a() < 4) {
                    buffer.A(limit)
                    return@skipPack
                }
                // An optional block with code 443 is skipped using the length read by v().
                if (cd.b_2.a(buffer.a, buffer.c) == 443) {
                    buffer.B(4)
                    val headerLength = buffer.v()
                    if (buffer.a() < headerLength) {
                        buffer.A(limit)
                        return@skipPack
                    }
                    buffer.B(headerLength)
                }
                while (buffer.a() >= 4) {
                    val startCode = cd.b_2.a(buffer.a, buffer.c)
                    // Keeps skipping packets while the code's upper three bytes equal 1, and stops
                    // at a new 442 or 441 code.
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    buffer.B(4)
                    if (buffer.a() < 2) {
                        buffer.A(limit)
                        break
                    }
                    val packetLength = buffer.v()
                    // Clamping to the limit keeps a truncated packet's length from moving past the
                    // data that was read.
                    buffer.A(Math.min(buffer.b, buffer.a + packetLength))
                }
            }
            // Records where the last pack ended, so the -2 result below can point just past it.
            lastPackEnd = buffer.a
        }
        if (lastScrTimestamp != -9223372036854775807L) {
            // Every timestamp found was below the target, so the scan returns type -2 with the
            // last one.
            return zc.d_2(-2, lastScrTimestamp, position + lastPackEnd)
        }
        // No timestamp was found in the window.
        return zc.d_2.d
    }

    /**
     * Returns the index of the first event strictly after timeUs in the ascending list in second,
     * or -1 if there is none. A miss turns the negative search result into its insertion point. A
     * hit walks forward past equal times, so it does not matter which duplicate the search lands
     * on. Example: for [0, 500, 500, 900] and 500 the result is 3, and for 1000 it is -1.
     */
    override fun c(timeUs: Long): Int {
        val eventTimes = second as ArrayList<Long>
        val time: Long = timeUs
        var index = Collections.binarySearch(eventTimes, time)
        if (index < 0) {
            index = index.inv()
        } else {
            val size = eventTimes.size
            while (++index < size && eventTimes[index].compareTo(time) == 0) {
                // move past every event at exactly this time
            }
        }
        if (index < eventTimes.size) {
            return index
        }
        return -1
    }

    override fun d() {
        val buffer = second as oe.q_2
        val empty = oe.x_2.e
        // Hands the scratch buffer the shared empty array from oe.x_2 together with that array's
        // length.
        buffer.y(empty.size, empty)
    }

    /**
     * first and second are parallel lists: second holds the event times and first holds the list
     * for each time. An index of -1 from oe.x_2.c yields an empty list.
     */
    override fun h(timeUs: Long): List<Nothing> {
        val index = oe.x_2.c(second as ArrayList<Long>, timeUs, false)
        if (index == -1) {
            return Collections.emptyList()
        }
        return (first as ArrayList<*>)[index] as List<Nothing>
    }

    override fun m(index: Int): Long {
        val eventTimes = second as ArrayList<*>
        // Checks that the index lies within the times list before reading it.
        oe.a_2.e(index >= 0)
        oe.a_2.e(index < eventTimes.size)
        return eventTimes[index] as Long
    }

    constructor(timeProviderService: com.moloco.sdk.internal.services.k, httpClient: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2) : this(
        9,
        timeProviderService,
        httpClient
    )

    constructor(mediaCacheRepository: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.o_2, errorReportingService: com.moloco.sdk.internal.error.b_2) : this(
        11,
        mediaCacheRepository,
        errorReportingService
    )

    constructor(url: String, clickTrackerUrls: List<*>) : this(10, url, clickTrackerUrls)

    /**
     * Kind 8 starts with an empty memo for resolveErrorCode.
     */
    constructor(googleApiAvailability: com.google.android.gms.common.a_2) : this(
        8,
        SparseIntArray(),
        googleApiAvailability
    ) {
        g0_2.j(googleApiAvailability)
    }

    override fun then(value: Any?): Task<Void> {
        // A null input finishes at once with a null result. Otherwise the returned task waits for
        // both tasks, and the second one runs on the executor in first.
        val t = value as th.a_2?
        val firebaseApp = (second as mh.f_2).e
        if (t == null) {
            return Tasks.forResult(null)
        }
        return Tasks.whenAll(
            mh.i_2.b(firebaseApp),
            firebaseApp.k.K(null, first as Executor)
        )
    }

    /**
     * Walks from the head along the d links and takes the last value of each entry's list. An
     * entry whose list is empty is unlinked, removed from the key index in second, has a() called
     * on its key, and the walk moves on. Entries appended by addToBucket are reached first, and
     * those moved by pollValue are reached last. It returns null only when every entry has been
     * drained and removed.
     */
    fun pollOldest(): Any? {
        val head = first as b8.c_2<Any?, Any?>
        var last = head.d
        while (last != head) {
            val key = last.a
            var value: Any? = null
            if ((last.b?.size ?: 0) > 0) {
                val values = last.b
                value = values.removeAt(values.size - 1)
            }
            if (value != null) {
                return value
            }
            last.d.c = last.c
            last.c.d = last.d
            (second as HashMap<Any?, Any?>).remove(key)
            (key as b8.h_2).a()
            last = last.d
        }
        return null
    }

    /**
     * A new key gets an entry linked in next to the head on the d side, where pollOldest starts,
     * and is registered in the key index. An existing key only has a() called on it. The value is
     * always pushed onto the end of the entry's list, so duplicates accumulate.
     */
    fun addToBucket(key: b8.h_2, value: Any?) {
        val abstractMap = second as HashMap<Any?, Any?>
        var entry = abstractMap[key] as b8.c_2<Any?, Any?>?
        if (entry == null) {
            entry = b8.c_2(key)
            entry.d = entry
            val head = first as b8.c_2<Any?, Any?>
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            abstractMap[key] = entry
        } else {
            key.a()
        }
        if (entry.b == null) {
            entry.b = ArrayList()
        }
        entry.b.add(value)
    }

    /**
     * Kind 26 copies the map in first into an unmodifiable snapshot once and caches it in second.
     * The lock makes concurrent first calls share one snapshot. Later changes to first are not
     * visible through the cached snapshot.
     */
    fun snapshotMap(): Map<*, *> {
        synchronized(this) {
            if (second == null) {
                val unmodifiableMap = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
                second = unmodifiableMap
            }
            return second as Map<*, *>
        }
    }

    /**
     * Creates an empty entry for an unknown key. It then moves the entry next to the head on the c
     * side, so pollOldest reaches it last, and pops the newest value. It returns null when the
     * entry's list is empty or missing.
     */
    fun pollValue(key: b8.h_2): Any? {
        val abstractMap = second as HashMap<Any?, Any?>
        var entry = abstractMap[key] as b8.c_2<Any?, Any?>?
        if (entry == null) {
            entry = b8.c_2(key)
            abstractMap[key] = entry
        } else {
            key.a()
        }
        // Unlink the entry and insert it right after the head
        entry.d.c = entry.c
        entry.c.d = entry.d
        val head = first as b8.c_2<Any?, Any?>
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry
        var value: Any? = null
        if ((entry.b?.size ?: 0) > 0) {
            val values = entry.b
            value = values.removeAt(values.size - 1)
        }
        return value
    }

    override fun error(message: String?) {
        (first as PluginCall).reject(message)
    }

    constructor(plugin: GeolocationPlugin, call: PluginCall) : this(
        kind = 6,
        first = call,
        second = plugin
    )

    /**
     * Returns every work_spec_id whose prerequisite matches the argument. A null argument is bound
     * as SQL NULL and a null column value stays a null entry. The finally block closes the cursor
     * and calls e() on the statement even if reading fails.
     */
    fun getDependentWorkIds(prerequisiteId: String?): ArrayList<String?> {
        val roomDatabase: j4.n_2 = first as WorkDatabase_Impl
        val acquire = j4.q_2.d(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (prerequisiteId == null) {
            acquire.bindNull(1)
        } else {
            acquire.j(1, prerequisiteId)
        }
        roomDatabase.b()
        val query = DbAdapter.query(roomDatabase, acquire)
        try {
            val arrayList = ArrayList<String?>(query.count)
            while (query.moveToNext()) {
                val string = if (query.isNull(0)) null else query.getString(0)
                arrayList.add(string)
            }
            return arrayList
        } finally {
            query.close()
            acquire.e()
        }
    }

    constructor(pointers: ArrayList<*>, motionEvent: MotionEvent) : this(22, pointers, motionEvent)

    /**
     * Kind 0 pairs the database with an InsertionStatement built on it.
     */
    constructor(database: WorkDatabase_Impl) : this(
        0,
        database,
        com.moloco.sdk.acm.db.InsertionStatement(database, 2)
    )

    /**
     * Kind 12 forwards the StateFlow through ForwardingCollector. Other kinds collect first and call the action
     * in second only when collection ends with a throwable.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            12 -> (first as StateFlow<Any?>).collect(
                ForwardingCollector(
                    collector,
                    second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2,
                    2
                )
            )
            else -> {
                // ou.i1_2.h gives back the throwable that ended collection, or null when it ended
                // normally. The action runs with the same collector as receiver, so it may still
                // emit values.
                val cause = ou.i1_2.h(first as Flow<Any?>, collector) as Throwable?
                if (cause != null) {
                    val action = second as suspend FlowCollector<Any?>.(Throwable) -> Unit
                    action.invoke(collector, cause)
                }
            }
        }
    }

    /**
     * A nonzero response passes null to the job. For a zero response the client must be in state 2
     * with c and d set. The IllegalStateException is not caught here, so it leaves the method
     * before the job is touched and before the teardown below. A RemoteException is caught and
     * yields null details.
     */
    fun disconnectService(responseCode: Int) {
        val client = second as oe.p_2
        val job = first as lu.r_2
        if (responseCode != 0) {
            job.Q(null)
        } else {
            var details: hr.a_2?
            try {
                if (!(client.a == 2 && client.c != null && client.d != null)) {
                    throw IllegalStateException("Service not connected. Please start a connection before using the service.")
                }
                val bundle = (client.d as lq.a_2).b.b as Bundle
                // Integer division truncates, for example 1,700,000,123,999 becomes 1,700,000,123.
                val installBeginTimestamp = bundle.getLong("install_begin_timestamp") / 1000L
                val referrer = bundle.getString("install_referrer")
                val referrerClickTimestamp = bundle.getLong("referrer_click_timestamp") / 1000L
                details = hr.a_2(
                    installBeginTimestamp, referrerClickTimestamp, "GalaxyStore", referrer
                )
            } catch (e: RemoteException) {
                e.toString()
                details = null
            }
            job.Q(details)
        }
        // Teardown: the state becomes 3, the connection is unbound and both references are
        // cleared, so a later call finds the client not connected.
        client.a = 3
        val connection = client.d as lq.a_2?
        if (connection != null) {
            (client.b as Context).unbindService(connection)
            client.d = null
        }
        client.c = null
    }

    constructor(
        context: Context,
        unencryptedSdkInstance: bm.c0_2,
        encryptedSdkInstance: bm.c0_2,
        unencryptedDbAdapter: zm.f_2,
        encryptedDbAdapter: zm.f_2,
    ) : this(
        29,
        qm.e_2(context, unencryptedSdkInstance, 0),
        qm.e_2(context, encryptedSdkInstance, 0)
    )

    /**
     * Kind 20 pairs the timestamp adjuster with a fresh buffer for the search in b.
     */
    constructor(timestampAdjuster: oe.w_2) : this(20, timestampAdjuster, oe.q_2())

    constructor(sdkInstance: bm.c0_2, interceptorRequestHandlers: Map<*, *>) : this(
        25,
        sdkInstance,
        interceptorRequestHandlers
    )

    fun cancelJob() {
        val job = first as lu.r_2
        // When O() reports true, the job is left alone. Otherwise Q(null) is called on it.
        if (job.O()) {
            return
        }
        job.Q(null)
    }

    /**
     * Without an icon or icon URI, it reports DEC_LOADED_WITH_NO_APP_ICON and returns the input
     * unchanged. Otherwise it fetches the icon through the media repository on the IO dispatcher.
     * Only an h_2 result yields a copy whose icon points at the local file's absolute path. Any
     * other result reports DEC_FAILED_TO_LOAD and returns the input. A null mtid is reported as
     * UNKNOWN_MTID.
     */
    suspend fun precacheAppIcon(
        decData: q1_2,
        mtid: String?,
    ): q1_2 {
        val appIcon = decData.h
        val appIconUri = appIcon?.b
        if (appIcon == null || appIconUri == null) {
            val errorReportingService = second as com.moloco.sdk.internal.error.b_2
            errorReportingService.a(
                "DEC_LOADED_WITH_NO_APP_ICON",
                if (mtid != null) com.moloco.sdk.internal.error.a_2(mtid)
                else com.moloco.sdk.internal.error.a_2("UNKNOWN_MTID")
            )
            MolocoLogger.debug("DECLoaderImpl", "can't precache DEC: appIconUri is null")
            return decData
        }
        val mediaCacheRepository = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.o_2
        val result = withContext(
            Dispatchers.IO,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j_2(
                appIconUri, mediaCacheRepository, null
            ) as suspend CoroutineScope.() -> Any?
        ) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2
        if (result is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h_2) {
            return q1_2(
                decData.a, decData.b, decData.c, decData.d, decData.e, decData.f, decData.g,
                r1_2(appIcon.a, result.a.absolutePath, appIcon.c),
                decData.i
            )
        }
        val errorReportingService = second as com.moloco.sdk.internal.error.b_2
        errorReportingService.a(
            "DEC_FAILED_TO_LOAD",
            if (mtid != null) com.moloco.sdk.internal.error.a_2(mtid)
            else com.moloco.sdk.internal.error.a_2("UNKNOWN_MTID")
        )
        MolocoLogger.debug("DECLoaderImpl", "dec loading error: $result: `Not found` for $appIconUri")
        return decData
    }

    /**
     * Kind 21 leaves second null so loadBackendFactory builds its map on first use.
     */
    constructor(context: Context) : this(21, context, null)

    /**
     * On first use it reads the metadata of the discovery service and maps each comma-separated,
     * trimmed, non-empty name to the text after the 8-character "backend:" prefix. Example: a key
     * "backend:a.B" with the value "x, y" maps both x and y to a.B. The map is cached in second
     * even when empty, so the metadata is read only once. An unknown name or a failed reflective
     * construction returns null.
     */
    fun loadBackendFactory(backendName: String): CctBackendFactory? {
        if (second as Map<*, *>? == null) {
            val context = first as Context
            var metaData: Bundle?
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    metaData = serviceInfo?.metaData
                } else {
                    metaData = null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                metaData = null
            }
            val backends: Map<String, String>
            if (metaData == null) {
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backend = part.trim { it <= ' ' }
                            if (backend.isNotEmpty()) {
                                found[backend] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            second = backends
        }
        val className = (second as Map<*, *>)[backendName] as String? ?: return null
        // A backend class that cannot be loaded or instantiated yields null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InstantiationException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: InvocationTargetException) {
        }
        return null
    }

    constructor(flow: Flow<Any?>, action: suspend FlowCollector<Any?>.(Throwable) -> Unit) : this(27, flow, action)

    /**
     * Kind 23 stores the executor in first and the source in second, the reverse of the argument
     * order. The text argument is not stored.
     */
    constructor(source: mh.f_2, executor: Executor, text: String?) : this(23, executor, source)

    /**
     * On success it builds one JSObject per product and invokes the callback with result code 0
     * and the IAP message. priceAsDecimal carries the micros value as is. On failure, handling
     * passes to the purchase handler with a ResultCallback that wraps the same callback.
     */
    override fun onProductDetailsResponse(iapResult: IapResult, list: List<ProductDetail>?) {
        val purchaseHandler = second as BillingPurchaseHandler
        val callback = first as com.applovin.mediation.adapters.e_2
        if (iapResult.isSuccess) {
            val msg = JSObject()
            val products: Array<JSObject>? = if (list != null) {
                list.map { detail ->
                    JSObject().put("productId", detail.productId).put("title", detail.title)
                        .put("priceAsDecimal", detail.priceAmountMicros).put("price", detail.price)
                        .put("type", detail.type).put("currency", detail.priceCurrencyCode)
                }.toTypedArray()
            } else {
                null
            }
            msg.put("products", JSONArray(products))
            val message = iapResult.message
            callback.invoke(BillingPlugin.createResult(0, message), msg)
            return
        }
        purchaseHandler.handleFailure(iapResult, ResultCallback(callback, 20))
    }

    override fun q(): Int = (second as ArrayList<*>).size

    /**
     * If nothing resolves a VIEW intent, it calls zze with the application id. If a Custom Tabs
     * service exists, the task's URI opens in a custom tab. Otherwise a plain browser intent is
     * used, and the application id extra lets the browser reuse its tab.
     */
    override fun onComplete(task: Task<Any?>) {
        val recaptchaActivity = first as RecaptchaActivity
        val applicationId = second as String?
        val intent = Intent("android.intent.action.VIEW")
        val resolveInfo = recaptchaActivity.getPackageManager().resolveActivity(intent, 0)
        var hasCustomTabs = false
        if (resolveInfo != null) {
            val queryIntentServices = recaptchaActivity.getPackageManager()
                .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            if (queryIntentServices != null && queryIntentServices.isNotEmpty()) {
                hasCustomTabs = true
            }
            if (!hasCustomTabs) {
                val intent2 = Intent("android.intent.action.VIEW", task.result as Uri?)
                intent2.putExtra("com.android.browser.application_id", applicationId)
                intent2.addFlags(1073741824)
                intent2.addFlags(268435456)
                recaptchaActivity.startActivity(intent2)
                return
            }
            val customTabsIntent = s.CustomTabsIntentBuilder().build()
            val intent3 = customTabsIntent.a
            intent3.addFlags(1073741824)
            intent3.addFlags(268435456)
            customTabsIntent.a(recaptchaActivity, task.result as Uri?)
            return
        }

        recaptchaActivity.zze(applicationId, null as String?)
    }

    override fun success(location: Location?) {
        (first as PluginCall).resolve(GeolocationPlugin.c(second as GeolocationPlugin, location))
    }

    override fun toString(): String {
        when (kind) {
            // Walks the c links from the head and prints each key with its value count, then drops
            // the trailing ", ". Example: "GroupedLinkedMap( {k1:2}, {k2:0} )", or
            // "GroupedLinkedMap(  )" when empty.
            3 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as b8.c_2<Any?, Any?>
                var current = head.c
                var hadAtLeastOneItem = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    val values = current.b
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hadAtLeastOneItem = true
                }
                if (hadAtLeastOneItem) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * When the view model's n flag is set, it starts a job only if the countdown value is positive
     * and no job exists. Otherwise it takes the ad's wait time, clamps it to 1..30 (45 becomes
     * 30), stores it, cancels any running job and launches a new one. A wait time of 0 or less
     * changes nothing.
     */
    fun startCallToActionTimer() {
        val fragment = first as d6.k
        if (fragment.s().n) {
            val viewModel = fragment.s()
            if ((viewModel.o.value as Number).toInt() > 0) {
                val job = viewModel.m
                if (job == null) {
                    viewModel.m = lu.f0_2.z(androidx.lifecycle.SavedStateHandleSupport.g(viewModel), null, d6.o0_2(viewModel, null), 3)
                    return
                }
            }
        } else {
            val viewModel = fragment.s()
            val waitTime = (second as AOAdDetailVideo).callToActionEnableWaitTime
            if (waitTime > 0) {
                val clamped = waitTime.coerceIn(1, 30)
                viewModel.o.i(null, clamped)
                val job = viewModel.m
                if (job != null) {
                    job.b(null)
                }
                viewModel.m = lu.f0_2.z(androidx.lifecycle.SavedStateHandleSupport.g(viewModel), null, d6.o0_2(viewModel, null), 3)
            }
        }
    }

    /**
     * Both outcomes are posted to the handler in second rather than run on the caller's thread.
     * Status 0 carries the typeface, and any other status carries the status code.
     */
    fun deliverTypefaceResult(result: a3.h_2) {
        val handler = second as Handler
        val callback = first as j.p0_2
        val status = result.b
        if (status == 0) {
            val typeface = result.a
            handler.post(a3.a_2(0, callback, typeface))
            return
        }
        handler.post(a3.b_2(callback, status))
    }

    /**
     * Under this object's monitor, it decrements the holder count of the lock for safeKey and
     * fails if nothing held it. At zero it removes the lock and returns it to the pool, which
     * keeps at most 10 locks under its own deque's monitor. The unlock happens after the monitor
     * is released.
     */
    fun releaseLock(safeKey: String) {
        val writeLock = synchronized(this) {
            val lock = (first as HashMap<Any?, Any?>)[safeKey]
            t8.e_2.c(lock, "Argument must not be null")
            val heldLock = lock as c8.b_2
            val interestedThreads = heldLock.b
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + heldLock.b
                )
            }
            heldLock.b = interestedThreads - 1
            if (heldLock.b == 0) {
                val removed = (first as HashMap<Any?, Any?>).remove(safeKey) as c8.b_2
                if (removed != heldLock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + heldLock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val pool = second as y4.j_2
                val locks = pool.b as ArrayDeque<Any?>
                synchronized(locks) {
                    if (locks.size < 10) {
                        locks.offer(removed)
                    }
                }
            }
            heldLock
        }
        writeLock.a.unlock()
    }

    fun appendDeviceType(uri: Uri.Builder, deviceType: bm.m_2) {
        // TV device types add no parameter.
        if (deviceType != bm.m_2.TV) {
            val str = "device_type"
            val logger = (first as bm.c0_2).d
            am.g_2.c(logger, 0, null, null, { "sending device_type: $deviceType" }, 7)
            val string = deviceType.toString()
            uri.appendQueryParameter(str, string)
        }
    }

    fun appendOsType(uri: Uri.Builder, data: gi.a_2) {
        val platformInfo = data.e as hn.h_2
        val osType = platformInfo.b
        // A null OS type appends nothing. The log message lambda is passed to am.g_2.c rather than
        // built here.
        if (osType == null) return
        val logger = (first as bm.c0_2).d
        am.g_2.c(logger, 0, null, null, { "appending moe_os_type: $osType" }, 7)
        uri.appendQueryParameter("moe_os_type", platformInfo.b)
    }
}
