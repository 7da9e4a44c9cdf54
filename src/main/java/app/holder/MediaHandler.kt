/*
 * Bundles many unrelated roles into one open class: each constructor sets a numeric kind and fills
 * two untyped slots, primary and secondary, and each method casts those slots to what its role
 * needs, so a method works only on an instance from the matching constructor and otherwise fails
 * at the cast. Roles include per-user keyset handling through zzjp, notification traffic-source
 * parsing, MPEG-TS program table reading, bitmap caching, listener and RxJava forwarding, codec
 * adapter creation, Reed-Solomon check symbol generation and remote image caching.
 * flushEventBatches calls buildReportBatch again and again to turn stored data points into
 * size-limited JSON batches.
 */
package app.holder

import analytics.TrafficSourceExtractor
import app.common2.OneDimensionalWriter
import app.control.SdkRegistry
import com.moengage.pushbase.model.action.NavigationAction
import session.TrafficSource
import session.UserSession
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.util.Base64
import androidx.work.impl.WorkDatabase_Impl
import authflow.AuthSync
import entity.BatchEntity
import entity.DataPointEntity as DataPoint
import bitmaps.BitmapPool
import mediautil.ParsableBitArray as BitArray
import notification.TrafficSourceUtils
import java.util.Objects
import codec.AsyncCodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import codec.HandlerThreadSupplier
import coil.memory.MemoryCache
import collection.CompactMap
import com.capacitorjs.plugins.geolocation.GeolocationPlugin
import com.getcapacitor.PluginCall
import com.google.android.gms.internal.firebase_auth_api.zzbd
import com.google.android.gms.internal.firebase_auth_api.zzbh
import com.google.android.gms.internal.firebase_auth_api.zzik
import com.google.android.gms.internal.firebase_auth_api.zzip
import com.google.android.gms.internal.firebase_auth_api.zzjn
import com.google.android.gms.internal.firebase_auth_api.zzjp
import com.google.android.gms.internal.firebase_auth_api.zzu
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.AuthResult
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.InternalBannerAdShowListener
import com.moloco.sdk.internal.publisher.TrackingBannerAdShowListener
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.BannerRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ForwardingCollector
import model.DevicePreferences
import core.model.IntegrationMeta
import core.model.ModuleInfo
import core.model.SdkInstance
import logmessages.CoreUtils
import utils.CoreHelper
import decode.BufferedStream
import decode.DecodeCallbacks
import io.reactivex.disposables.Disposable
import extract.ExtractorOutput
import flow.ValueCollector
import flow.ValueFlow
import io.reactivex.functions.Function as SelectorFunction
import galois.GaloisField
import galois.GaloisPoly
import handlers.CallbackTarget
import identity.UserIdentifiers
import imagecache.StreamJob
import app.logging.Logger
import io.reactivex.functions.Function as ValueMapper
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import mediautil.ParsableBytes
import mediautil.TimestampAdjuster
import mediautil.Trace
import memcache.WeakBitmapCache
import memory.BitmapLruCache
import memory.CacheEntry
import memory.CachedValue
import memory.StrongCache
import messaging.DirectExecutor
import messaging.ResponseContinuation
import messaging.RpcClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsing.ActionParser
import pools.ObjectPool
import poolwrap.PoolWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import report.BatchMeta
import report.BatchResult
import report.IntegratedModuleBatchMeta
import reportmodel.ReportBatch
import streams.ExceptionCapturingStream
import taskqueue.TaskHost
import tasks.TaskRunner
import threading.ExecutorFactory
import tsextract.SectionPayloadReader
import tsextract.SectionReader
import tsextract.TrackIdGenerator
import tsextract.TsExtractor
import tsreader.PmtReader
import vectors.ReferenceVector
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.net.URL
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicReference
import app.holder.StorageManager as FileManager

/**
 * Implements many callback and function interfaces at once, and each override assumes that the
 * constructor which built this instance put the right objects in primary and secondary. The (Int,
 * Any?, Any?) constructor takes secondary before primary, while the (Any?, Boolean, Any?, Int) one
 * takes primary first.
 */
open class MediaHandler : Continuation<Bundle, Task<*>>, SelectorFunction<Any, Any>, com.capacitorjs.plugins.geolocation.LocationCallback, InternalBannerAdShowListener,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.BannerAdLoadListener, SingleObserver<Any>, OnSuccessListener<Any>, DecodeCallbacks,
    StrongCache, SectionPayloadReader, CodecAdapterFactory, SuccessContinuation<Boolean, Any>, ValueFlow {

    /**
     * Every constructor sets this. Only onSuccess (11 selects the mapping path, anything else the
     * AuthResult path) and toString (27) read it; the other methods rely on the slot contents
     * instead.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First untyped slot, whose type depends on the constructor: a Bundle for kind 12, an
     * SdkInstance for kinds 21 and 24, a BitArray scratch buffer for kind 19, the user id string
     * for kind 14. It stays null for kind 20, and unlike secondary it can be reassigned.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot, assigned exactly once by every constructor. It usually holds the
     * collaborator a method works through: the zzjp for kind 14, the TsExtractor for kind 19, the
     * BitmapLruCache for kind 18, the generator list for kind 17, a FileManager for kind 21 or a
     * plain lock object for kind 24.
     */
    @JvmField
    val secondary: Any?

    constructor(i: Int, s: Any?, p: Any?) {
        // The argument order is kind, secondary, primary; swapping s and p at a call site would
        // put objects in the wrong slots for every method that casts them.
        this.kind = i
        this.secondary = s
        this.primary = p
    }

    companion object {
        /**
         * Cached kind 14 handler shared through getInstance; it is replaced whenever a different
         * user id is requested, so only one user's handler is held here at a time.
         */
        @JvmField
        var instance: MediaHandler? = null

        /**
         * Returns the cached handler when zzu.zza accepts its stored user id together with userId;
         * otherwise it builds a new kind 14 handler and caches it. Calls that alternate between
         * two user ids rerun the constructor's zzjn setup every time.
         */
        @JvmStatic
        fun getInstance(context: Context, userId: String): MediaHandler {
            val current = instance
            if (current == null || !zzu.zza(current.primary as String?, userId)) {
                instance = MediaHandler(context, userId)
            }
            return instance!!
        }
    }

    /**
     * Returns null when the kind 14 setup failed and left secondary null, or when writing through
     * the zzbd writer throws. Otherwise the bytes that zzjp writes into the in-memory stream are
     * Base64 encoded with flag 8, the same flag that decryptString uses to decode its input.
     */
    fun getPublicKeyBase64(): String? {
        val keysetManager = this.secondary as zzjp? ?: return null
        val out = ByteArrayOutputStream()
        val writer = zzbd.zza(out)
        try {
            // The zzjp object itself is the lock, so this write and decryptString on the same
            // handler never use it concurrently.
            synchronized(keysetManager) { keysetManager.zza().zzb().zzg(writer) }
        } catch (e: GeneralSecurityException) {
            "Exception encountered when attempting to get Public Key:\n".plus(e.message)
            return null
        } catch (e: IOException) {
            "Exception encountered when attempting to get Public Key:\n".plus(e.message)
            return null
        }
        return Base64.encodeToString(out.toByteArray(), 8)
    }

    /**
     * Decodes data from Base64 with flag 8, passes the bytes to the zzbh obtained from the zzjp
     * with a null second argument, and reads the output as UTF-8. Returns null when setup failed
     * or when a GeneralSecurityException or UnsupportedEncodingException is thrown; input that is
     * not valid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
     * here.
     */
    fun decryptString(data: String): String? {
        val keysetManager = this.secondary as zzjp? ?: return null
        return try {
            synchronized(keysetManager) {
                val decrypter = (this.secondary as zzjp).zza().zze(zzbh::class.java)
                val plain = decrypter.zza(Base64.decode(data, 8), null)
                String(plain, Charsets.UTF_8)
            }
        } catch (e: GeneralSecurityException) {
            "Exception encountered while decrypting bytes:\n".plus(e.message)
            null
        } catch (e: UnsupportedEncodingException) {
            "Exception encountered while decrypting bytes:\n".plus(e.message)
            null
        }
    }

    /**
     * Works on a kind 12 handler (payload Bundle and SdkInstance). A moe_action key hands
     * everything to parseActionArray. Otherwise moe_webUrl is tried before gcm_webUrl, and a
     * non-blank URL goes to TrafficSourceExtractor.fromUri; with no usable URL the whole bundle
     * goes to fromBundle. Both calls use the remote config's traffic source keys, and any
     * exception is logged and yields null.
     */
    fun parseNotificationAction(): TrafficSource? {
        val extras = this.primary as Bundle
        val sdk = this.secondary as SdkInstance
        var actionUrl: String? = null
        return try {
            Logger.log(sdk.logger, 0, null, null, { "parseNotificationAction(): reading payload" }, 7)

            if (extras.containsKey("moe_action")) {
                Logger.log(sdk.logger, 0, null, null, { "parseNotificationAction(): using action array" }, 7)
                return parseActionArray()
            }
            Logger.log(sdk.logger, 0, null, null, { "parseNotificationAction(): using payload keys" }, 7)
            // Only the first key present is read: if moe_webUrl exists but holds null or a blank
            // string, gcm_webUrl is not consulted and the bundle path is used.
            if (extras.containsKey("moe_webUrl")) {
                actionUrl = extras.getString("moe_webUrl")
            } else if (extras.containsKey("gcm_webUrl")) {
                actionUrl = extras.getString("gcm_webUrl")
            }

            if (actionUrl != null && !actionUrl.isBlank()) {
                return TrafficSourceExtractor.fromUri(
                    Uri.parse(actionUrl),
                    sdk.remoteConfig.coreConfig.trafficSourceKeys
                )
            }

            return TrafficSourceExtractor.fromBundle(extras, sdk.remoteConfig.coreConfig.trafficSourceKeys)
        } catch (e: Exception) {
            Logger.log(sdk.logger, 1, e, null, { "parseNotificationAction(): failed" }, 4)
            return null
        }
    }

    /**
     * Parses the action array that OneDimensionalWriter.parseActions pulls from the payload and
     * returns the result for the first NavigationAction found; later actions are never examined,
     * even when that first one yields null. An empty array, no navigation action, or a logged
     * exception all give null.
     */
    fun parseActionArray(): TrafficSource? {
        return try {
            val extras = this.primary as Bundle
            val actionsJson = OneDimensionalWriter.parseActions(extras)
            if (actionsJson.length() != 0) {
                val parser = ActionParser(19)
                for (index in 0 until actionsJson.length()) {
                    val actionJson = actionsJson.getJSONObject(index)
                    val action = parser.parse(actionJson)
                    if (action is NavigationAction) {
                        return buildActionFromDeepLink(action)
                    }
                }
            }
            null
        } catch (e: Exception) {
            Logger.log((this.secondary as SdkInstance).logger, 1, e, null, { "parseActionArray(): failed" }, 4)
            null
        }
    }

    /**
     * Branches on navigation type. screenName passes the action's key-value bundle straight to
     * fromBundle and returns null when that bundle is null. deepLink and richLanding parse
     * navigationUrl as a Uri. Every other type returns null.
     */
    fun buildActionFromDeepLink(action: NavigationAction): TrafficSource? {
        val sdk = this.secondary as SdkInstance
        val actionType = action.navigationType
        val args: Bundle? = action.keyValuePairs
        when (actionType) {
            "screenName" -> if (args != null) {
                return TrafficSourceExtractor.fromBundle(args, sdk.remoteConfig.coreConfig.trafficSourceKeys)
            }
            "deepLink", "richLanding" -> {
                var deepLink = Uri.parse(action.navigationUrl)
                if (args != null && !args.isEmpty) {
                    val uriBuilder = deepLink.buildUpon()
                    for (key in args.keySet()) {
                        uriBuilder.appendQueryParameter(key, args.getString(key))
                    }
                    deepLink = uriBuilder.build()
                }
                return TrafficSourceExtractor.fromUri(deepLink, sdk.remoteConfig.coreConfig.trafficSourceKeys)
            }
        }
        return null
    }

    /**
     * Required by SectionPayloadReader; this reader keeps its state in the extractor and scratch
     * buffer supplied by the kind 19 constructor, so nothing is stored here.
     */
    override fun init(timestampAdjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator) {
        // the program association table reader needs no setup
    }

    /**
     * Reads one program association section for a kind 19 handler. Following the MPEG-TS layout,
     * the section must have table id 0 and the section syntax bit (0x80 of the next byte) set, or
     * it is ignored; the six skipped bytes finish the section header. Each following 4-byte entry
     * holds a 16-bit program number, 3 reserved bits and a 13-bit PID.
     */
    override fun parsePatTable(data: ParsableBytes) {
        val extractor = this.secondary as TsExtractor
        val programAssociationArray = extractor.readers
        val parser = this.primary as BitArray
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() and 0x80) != 0) {
            data.skipBytes(6)
            // Integer division drops a trailing partial entry: 14 bytes left gives 3 entries and
            // leaves 2 bytes unread.
            val programCount = data.bytesLeft() / 4
            for (j in 0 until programCount) {
                // Each entry is copied into the BitArray's 4-byte data array and read from bit 0,
                // so one scratch buffer serves every entry.
                data.readBytes(0, 4, parser.data)
                parser.setPosition(0)
                val programNumber = parser.readBits(16)
                parser.skipBits(3)
                // Program number 0 does not point to a PMT, so its 13 PID bits are skipped and
                // nothing is registered.
                if (programNumber == 0) {
                    parser.skipBits(13)
                } else {
                    val pid = parser.readBits(13)
                    // A PMT reader is added only for a PID not yet in readers, so a repeated PAT
                    // neither registers duplicates nor raises remainingPmts twice. Example: new
                    // PIDs 0x100 and 0x101 add two readers and raise remainingPmts by 2.
                    if (programAssociationArray.get(pid) == null) {
                        programAssociationArray.put(pid, SectionReader(PmtReader(extractor, pid)))
                        extractor.remainingPmts++
                    }
                }
            }
            // Unless the extractor's mode is 2, the reader stored under PID 0 is removed from
            // readers once a PAT has been handled.
            if (extractor.mode != 2) {
                programAssociationArray.remove(0)
            }
        }
    }

    /**
     * Looks the key up only in the strong LRU cache of a kind 18 handler; a miss returns null
     * without consulting the weak cache in primary.
     */
    override fun getCachedBitmap(key: MemoryCache.Key): CachedValue? {
        val entry = (this.secondary as BitmapLruCache).get(key) as CacheEntry? ?: return null
        return CachedValue(entry.bitmap, entry.extras)
    }

    /**
     * The value from com.bumptech.glide.b_2.l is compared with the LRU's maxSize. A bitmap within
     * that limit goes into the LRU. A larger one is removed from the LRU under the same key, so an
     * older entry cannot be served, and is handed to the WeakBitmapCache in primary instead.
     */
    override fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>?) {
        val bitmapSize = com.bumptech.glide.b_2.l(bitmap)
        val cache = this.secondary as BitmapLruCache
        if (bitmapSize <= cache.maxSize()) {
            cache.put(key, CacheEntry(bitmap, extras, bitmapSize))
            return
        }
        cache.remove(key)
        val weakCache = this.primary as WeakBitmapCache
        weakCache.store(key, bitmap, extras, bitmapSize)
    }

    /**
     * Level 40 or above empties the strong cache. A level from 10 through 19 trims it to half its
     * current size, for example from 8000 to 4000. Every other level, including 20 to 39 and
     * anything below 10, leaves it untouched. The weak cache is not touched here.
     */
    override fun trimMemory(level: Int) {
        val cache = this.secondary as BitmapLruCache
        if (level >= 40) {
            cache.evictAll()
        } else if (10 <= level && level < 20) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    /**
     * Checks whether the ExceptionCapturingStream in secondary recorded an exception. If it did, a
     * decoded bitmap is returned to the pool first so it is not lost, and then the exception is
     * rethrown; with no exception the method does nothing.
     */
    override fun deliverBitmap(bitmap: Bitmap?, pool: BitmapPool) {
        val exception = (this.secondary as ExceptionCapturingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Sets markLimit to the current buffer length while holding the stream as the lock, so the
     * size read and the limit write happen as one step relative to other code that synchronizes on
     * that stream.
     */
    override fun onBoundsObtained() {
        val stream = this.primary as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Forwards to the load listener in primary; a null primary makes this call a no-op.
     */
    override fun onLoaded() {
        (this.primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.BannerAdLoadListener?)?.onLoaded()
    }

    override fun onLoadFailed(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererInternalError) {
        (this.primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.BannerAdLoadListener).onLoadFailed(internalError)
    }

    /**
     * Ignores the incoming timeoutError and reports a timeout constant chosen by the renderer's
     * creative type, one each for VAST, MRAID and STATIC. When creativeType is null the listener
     * is not called at all; only an error is logged, with a new Throwable to capture the call
     * stack.
     */
    override fun onLoadTimeout(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.BannerAdLoadTimeoutError) {
        val listener = this.primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.BannerAdLoadListener
        val renderer = this.secondary as BannerRenderer
        when (renderer.creativeType) {
            null -> MolocoLogger.error(renderer.logTag, "creativeType is null", Throwable())
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.CreativeType.VAST -> listener.onLoadTimeout(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.BannerAdLoadTimeoutError.VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
            )
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.CreativeType.MRAID -> listener.onLoadTimeout(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.BannerAdLoadTimeoutError.MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
            )
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.CreativeType.STATIC -> listener.onLoadTimeout(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.BannerAdLoadTimeoutError.STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR
            )
        }
    }

    /**
     * These three show callbacks forward unchanged to the tracking listener built by the kind 8
     * constructor, not to the raw listener kept in secondary.
     */
    override fun onAdClicked(molocoAd: MolocoAd) {
        (this.primary as TrackingBannerAdShowListener).onAdClicked(molocoAd)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        (this.primary as TrackingBannerAdShowListener).onAdHidden(molocoAd)
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        (this.primary as TrackingBannerAdShowListener).onAdShowSuccess(molocoAd)
    }

    /**
     * A location failure rejects the PluginCall in primary with the message unchanged.
     */
    override fun error(s: String) {
        (this.primary as PluginCall).reject(s)
    }

    /**
     * A location fix resolves the PluginCall with the result of GeolocationPlugin.c applied to the
     * plugin in secondary and the location.
     */
    override fun success(location: Location) {
        (this.primary as PluginCall).resolve(GeolocationPlugin.c(this.secondary as GeolocationPlugin, location))
    }

    /**
     * Applies the selector in primary to the upstream Observable and requires a non-null
     * ObservableSource; a null result throws NullPointerException with the message below. The
     * source is then wrapped, and its emissions are delivered on the Scheduler in secondary
     * through observeOn.
     */
    override fun apply(o: Any): Any? {
        val upstream = o as Observable<*>
        val selected = (this.primary as SelectorFunction<Any, Any>).apply(upstream)
        Objects.requireNonNull(selected, "The selector returned a null ObservableSource")
        return Observable.wrap(selected as ObservableSource<Any?>).observeOn(this.secondary as Scheduler)
    }

    /**
     * Collects the flow in primary, routing each value through a ForwardingCollector built from
     * the downstream collector, secondary and 4.
     */
    override suspend fun collect(collector: ValueCollector) {
        (this.primary as ValueFlow).collect(ForwardingCollector(collector, this.secondary, 4))
    }

    /**
     * onError and onSubscribe pass straight to the downstream SingleObserver in primary; the
     * mapping path of onSuccess also sends mapper failures here.
     */
    override fun onError(e: Throwable) {
        (this.primary as SingleObserver<Any>).onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        (this.primary as SingleObserver<Any>).onSubscribe(d)
    }

    /**
     * Kind 11 maps the value and passes it downstream. Every other kind treats the value as an
     * AuthResult, completes the TaskCompletionSource in primary, and only then calls
     * AuthSync.onSignedIn with the Context in secondary.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(o: Any) {
        when (kind) {
            11 -> {
                // Only the mapper call and the null check sit inside the try. A failure there goes
                // to onError and returns, so downstream onSuccess is never called for it, while an
                // exception thrown by downstream onSuccess itself is not turned into onError.
                // throwIfFatal rethrows fatal errors instead of delivering them.
                val mapped = try {
                    val value = (this.secondary as ValueMapper<Any, Any>).apply(o)
                    Objects.requireNonNull(value, "The mapper function returned a null value.")
                    value
                } catch (e: Throwable) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e)
                    onError(e)
                    return
                }
                (this.primary as SingleObserver<Any>).onSuccess(mapped)
            }
            else -> {
                // A value that is not an AuthResult throws ClassCastException here, before the
                // task is completed.
                val result = o as AuthResult
                (this.primary as TaskCompletionSource<AuthResult>).setResult(result)
                AuthSync.onSignedIn(this.secondary as Context)
            }
        }
    }

    /**
     * Creates the codec by name and wraps it with the HandlerThreads from the two suppliers of a
     * kind 22 handler, primary's first and secondary's second, then configures it with the format,
     * surface and crypto from config. Configuration runs after Trace.end, so only creation and
     * wrapping fall under the createCodec trace section.
     */
    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfiguration): AsyncCodecAdapter {
        val codecName = config.codecInfo.name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.begin("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            adapter = AsyncCodecAdapter(
                codec,
                (this.primary as HandlerThreadSupplier).get() as HandlerThread,
                (this.secondary as HandlerThreadSupplier).get() as HandlerThread
            )
            Trace.end()
            AsyncCodecAdapter.configure(adapter, config.mediaFormat, config.surface, config.crypto)
            return adapter
        } catch (e: Exception) {
            // On failure the most complete object is released: the adapter if it was built,
            // otherwise the bare codec if it was created, and nothing when createByCodecName
            // itself threw. The original exception is then rethrown.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Moves stored data points into report batches for a kind 24 handler until none remain or a
     * write fails. Each pass reads the pending points, lets buildReportBatch cut them down to a
     * batch that fits, stores that batch, and then deletes exactly the points it contains; points
     * trimmed from the batch stay stored and are picked up by the next pass. Any Throwable is
     * logged and ends the flush.
     */
    fun flushEventBatches(context: Context, session: UserSession) {
        val sendLock = this.secondary as Any
        // The lock is the plain object created by the kind 24 constructor, so flushes through the
        // same handler run one at a time, while separate handlers do not block each other.
        synchronized(sendLock) {
            val sdk = this.primary as SdkInstance
            try {
                Logger.log(sdk.logger, 0, null, null, { "flushEventBatches(): creating report batches" }, 7)
                val repository = SdkRegistry.getRepository(context, sdk)
                val devicePreferences = repository.localRepository.getDevicePreferences()
                val deviceAddFailed = !repository.localRepository.isDeviceRegistered()
                // Identifiers, device preferences and registration state are read once before the
                // loop, so every batch of this flush carries the same values.
                val identifiers = UserIdentifiers(repository.localRepository.getUniqueId(), repository.localRepository.preferenceStore.sharedPreference.getString("segment_anonymous_id", null))
                while (true) {
                    val dataPoints = repository.localRepository.getDataPoints()
                    if (dataPoints.isEmpty()) {
                        break
                    }
                    val preference = repository.localRepository.preferenceStore.sharedPreference
                    var batchNumber = 0L
                    // A stored Long.MAX_VALUE is treated as 0 so the increment cannot overflow: a
                    // stored 41 gives batch 42, and a stored Long.MAX_VALUE gives 1.
                    val storedBatchNumber = preference.getLong("events_batch_number", 0L)
                    if (storedBatchNumber != Long.MAX_VALUE) {
                        batchNumber = storedBatchNumber
                    }
                    val nextBatchNumber = batchNumber + 1L
                    Logger.log(sdk.logger, 0, null, null, { "flushEventBatches(): batch number $nextBatchNumber" }, 7)
                    // Module metadata is attached only when the current versionCode differs from
                    // the last one recorded as synced, for example 57 against a stored 56. The new
                    // version is recorded only when a non-empty payload is produced, just before
                    // that batch is inserted.
                    val appVersionChanged =
                        CoreUtils.readAppMeta(context).versionCode != repository.localRepository.preferenceStore.sharedPreference.getInt("core_module_synced_app_version", 0)
                    val integrations = SdkRegistry.getCacheManager(sdk).integrations
                    val moduleBatchMeta = if (appVersionChanged) {
                        IntegratedModuleBatchMeta(
                            CoreUtils.getIntegratedModules(),
                            repository.localRepository.preferenceStore.sharedPreference.getInt("core_module_synced_app_version", 0),
                            CoreUtils.readAppMeta(context)
                        )
                    } else {
                        null
                    }
                    val result = buildReportBatch(
                        session,
                        devicePreferences,
                        deviceAddFailed,
                        identifiers,
                        integrations,
                        dataPoints,
                        nextBatchNumber,
                        moduleBatchMeta
                    )
                    // A non-empty oversized list means a single point could not fit, and
                    // buildReportBatch then returns no payload; those points are deleted and
                    // storage is read again without writing a batch.
                    if (result.oversized.isNotEmpty()) {
                        Logger.log(sdk.logger, 2, null, null, { "flushEventBatches(): dropping oversized data points" }, 6)
                        repository.deleteDataPoints(result.oversized)
                        continue
                    }
                    val payload = result.payload
                    if (payload != null && payload.length() != 0) {
                        Logger.log(sdk.logger, 0, null, null, { "flushEventBatches(): writing batch $nextBatchNumber" }, 7)
                        // The batch number and the synced app version are saved before the insert,
                        // so they advance even when insertBatch then fails.
                        repository.setEventsBatchNumber(nextBatchNumber)
                        if (appVersionChanged) {
                            val versionCode = CoreUtils.readAppMeta(context).versionCode
                            repository.localRepository.preferenceStore.sharedPreference
                                .putInt(versionCode, "core_module_synced_app_version")
                        }
                        val batch = result.payload
                        // Each new batch starts with an empty retry reason list, serialized as [],
                        // and the id -1L is passed to BatchEntity.
                        val retryReasons = JSONArray()
                        val reasons = retryReasons.toString()
                        // Inserting comes before deleting the points, so when the insert fails
                        // (-1L) the loop stops with the points still stored for a later flush.
                        if (repository.insertBatch(BatchEntity(-1L, batch, 0, reasons)) == -1L) {
                            Logger.log(sdk.logger, 1, null, null, { "flushEventBatches(): could not write batch" }, 6)
                            break
                        }
                        // result.remaining holds only the points placed in this batch, not the
                        // ones trimmed off. A failed delete (-1L) stops the loop.
                        if (repository.deleteDataPoints(result.remaining) == -1L) {
                            Logger.log(sdk.logger, 1, null, null, { "flushEventBatches(): could not delete data points" }, 6)
                            break
                        }
                    } else {
                        Logger.log(sdk.logger, 0, null, null, { "flushEventBatches(): empty batch" }, 7)
                    }
                }
            } catch (t: Throwable) {
                Logger.log(sdk.logger, 1, t, null, { "flushEventBatches(): failed" }, 4)
            }
        }
    }

    /**
     * Fills the last ecBytes entries of result with Reed-Solomon check symbols computed from the
     * leading entries over the GaloisField of a kind 17 handler. The data polynomial is multiplied
     * by x^ecBytes and divided by the generator of degree ecBytes, and the remainder becomes the
     * check symbols. Zero ecBytes or no data entries throw IllegalArgumentException. Example: a
     * 10-entry result with ecBytes 4 keeps entries 0 to 5 and overwrites 6 to 9.
     */
    @Suppress("UNCHECKED_CAST")
    fun correctReedSolomon(ecBytes: Int, result: IntArray) {
        val field = this.primary as GaloisField
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = result.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = this.secondary as ArrayList<GaloisPoly>
        // extend the cached generator polynomials up to the requested degree
        if (ecBytes >= generators.size) {
            // Generator d is generator d-1 multiplied by (x + expTable[d - 1 + generatorBase]),
            // using XOR as field addition. Starting from the seeded [1], asking for ecBytes 2
            // appends degree 1 as [1, expTable[base]] and then degree 2, so generators[d] always
            // has degree d and later calls reuse the list.
            var lastGenerator = generators[generators.size - 1]
            for (degree in generators.size..ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                factor[1] = field.expTable[degree - 1 + field.generatorBase]
                if (factor[0] == 0) {
                    var first = 1
                    while (first < 2 && factor[first] == 0) {
                        first++
                    }
                    if (first == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val length = 2 - first
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, first, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                val generatorField = lastGenerator.field
                if (generatorField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val coefficients = lastGenerator.coefficients
                // A zero leading coefficient on either side yields the field's zero polynomial
                // instead of a product.
                if (coefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.zero
                } else {
                    val length = coefficients.size
                    val factorLength = factor.size
                    val product = IntArray(length + factorLength - 1)
                    for (i in 0 until length) {
                        val coefficient = coefficients[i]
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor generatorField.multiply(coefficient, factor[j])
                        }
                    }
                    lastGenerator = GaloisPoly(generatorField, product)
                }
                generators.add(lastGenerator)
            }
        }
        val generator = generators[ecBytes]
        // Only the first dataBytes entries form the message. Leading zero coefficients are
        // stripped so that the first entry is the highest nonzero term, and an all-zero message
        // becomes [0]. Example: data [0, 0, 5, 7] becomes [5, 7].
        var poly = IntArray(dataBytes)
        System.arraycopy(result, 0, poly, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        if (dataBytes > 1 && poly[0] == 0) {
            var first = 1
            while (first < dataBytes && poly[first] == 0) {
                first++
            }
            if (first == dataBytes) {
                poly = intArrayOf(0)
            } else {
                val length = dataBytes - first
                val trimmed = IntArray(length)
                System.arraycopy(poly, first, trimmed, 0, length)
                poly = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }

        // Copying into an array ecBytes longer leaves trailing zeros, which multiplies the message
        // by x^ecBytes; multiplying each coefficient by 1 keeps its value.
        val scaledCoefficients = IntArray(poly.size + ecBytes)
        for (i in poly.indices) {
            scaledCoefficients[i] = field.multiply(poly[i], 1)
        }
        var remainder = GaloisPoly(field, scaledCoefficients)

        val generatorCoefficients = generator.coefficients
        val sameField = field == generator.field
        val zero = field.zero
        if (!sameField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.degree()
        val leading = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leading == 0) {
            throw ArithmeticException()
        }
        // Multiplicative inverse of the generator's leading coefficient, taken through the log and
        // exp tables at index size - 1 - log(leading). For a leading coefficient of 1 the log is
        // 0, so the index is size - 1.
        val inverseLeading = field.expTable[field.size - field.logTable[leading] - 1]
        // polynomial long division; the remainder becomes the error correction bytes
        var quotient = zero
        while (true) {
            val remainderCoefficients = remainder.coefficients
            // Division stops once the remainder's degree drops below the generator's, or once its
            // first coefficient is zero.
            if (remainder.degree() < generator.degree() || remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            // Each step scales the generator by the remainder's leading coefficient times
            // inverseLeading and shifts it up by the degree difference by appending zeros; XOR-ing
            // it in cancels the remainder's leading term.
            val scale = field.multiply(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeading)
            val polyField = generator.field
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val term: GaloisPoly
            if (scale == 0) {
                term = polyField.zero
            } else {
                val length = generatorCoefficients.size
                val scaled = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    scaled[i] = polyField.multiply(generatorCoefficients[i], scale)
                }
                term = GaloisPoly(polyField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GaloisPoly
            if (scale == 0) {
                monomial = zero
            } else {
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = GaloisPoly(field, monomialCoefficients)
            }
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        val ecCoefficients = remainder.coefficients
        // The remainder can be shorter than ecBytes when its high coefficients are zero, so it is
        // right-aligned: with ecBytes 4 and a 3-entry remainder, result[dataBytes] becomes 0 and
        // the remainder fills the last three slots.
        val padding = ecBytes - ecCoefficients.size
        for (i in 0 until padding) {
            result[dataBytes + i] = 0
        }
        System.arraycopy(ecCoefficients, 0, result, dataBytes + padding, ecCoefficients.size)
    }

    /**
     * Returns a failed task untouched. When the successful result bundle contains
     * google.messenger, the request in secondary is sent again through the RpcClient, and its task
     * is continued on DirectExecutor with ResponseContinuation; otherwise the original task is
     * returned unchanged.
     */
    override fun then(task: Task<Bundle>): Task<*> {
        val rpc = this.primary as RpcClient
        val request = this.secondary as Bundle
        if (!task.isSuccessful) {
            return task
        }
        val result = task.result
        return if (result != null && result.containsKey("google.messenger")) {
            rpc.sendRequest(request).onSuccessTask(DirectExecutor.instance, ResponseContinuation.instance)
        } else {
            task
        }
    }

    /**
     * Submits a job built by com.moloco.sdk.acm.db.g_2 from 1, this handler and the flag to the
     * queue of the TaskHost in secondary, and returns the task that submit gives back.
     */
    override fun then(enabled: Boolean?): Task<Any> {
        return (this.secondary as TaskHost).queue.submit(com.moloco.sdk.acm.db.g_2(1, this, enabled))
    }

    /**
     * Kind 27 handlers print as Action(actionType='...', payload=...) from their string and
     * JSONObject slots; every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            27 -> "Action(actionType='" + (this.primary as String) + "', payload=" + (this.secondary as JSONObject) + ")"
            else -> super.toString()
        }
    }

    /**
     * The file name is the URL hash plus .gif, kept under the campaign folder, and an existing
     * file is returned without network access. Otherwise the URL is opened and saveStreamToFile
     * writes it, with use closing the stream afterwards even on failure. Any error is logged and
     * gives null.
     */
    fun cacheGifFile(urlArg: String, campaignId: String): File? {
        val fStorage = this.secondary as FileManager
        return try {
            val filename = "${CoreUtils.hashString(urlArg)}.gif"
            if (fStorage.fileExists(campaignId, filename)) {
                fStorage.getFile(campaignId, filename)
            } else {
                FirebasePerfUrlConnection.openStream(URL(urlArg)).use { stream ->
                    fStorage.saveStreamToFile(stream, campaignId, filename)
                }
            }
        } catch (t: Throwable) {
            Logger.log((this.primary as SdkInstance).logger, 1, t, null, { "cacheGifFile(): failed" }, 4)
            null
        }
    }

    /**
     * Same lookup as cacheGifFile, but the file name is the bare hash with no extension, so a GIF
     * and a static image from the same URL are stored as separate files. A hit returns a file Uri
     * at once; a miss downloads and saves the image, returning its Uri, or null when saving yields
     * no file.
     */
    fun cacheImageUri(urlArg: String, campaignId: String): Uri? {
        val fStorage = this.secondary as FileManager
        val sdk = this.primary as SdkInstance
        Logger.log(sdk.logger, 0, null, null, { "cacheImageUri(): $campaignId $urlArg" }, 7)
        try {
            val filename = CoreUtils.hashString(urlArg)
            if (fStorage.fileExists(campaignId, filename)) {
                return Uri.fromFile(fStorage.getFile(campaignId, filename))
            }
            val inp: InputStream = FirebasePerfUrlConnection.openStream(URL(urlArg))
            try {
                TaskRunner.execute(StreamJob(inp, this))
                val file = fStorage.saveStreamToFile(inp, campaignId, filename) ?: return null
                return Uri.fromFile(file)
            } finally {
                // The finally block closes the input stream whether saving succeeded or threw.
                inp.close()
            }
        } catch (t: Throwable) {
            Logger.log(sdk.logger, 1, t, null, { "cacheImageUri(): failed" }, 4)
            return null
        }
    }

    fun loadBitmap(context: Context, urlArg: String, campaignId: String): Bitmap? {
        return try {
            if (urlArg.startsWith("https://") || urlArg.startsWith("http://")) {
                downloadBitmap(urlArg, campaignId)
            } else {
                val resColor = context.resources.getIdentifier(
                    urlArg,
                    "drawable",
                    context.packageName
                )
                if (resColor == 0) null else BitmapFactory.decodeResource(
                    context.resources,
                    resColor
                )
            }
        } catch (t: Throwable) {
            Logger.log((this.primary as SdkInstance).logger, 1, t, null, { "loadBitmap(): failed" }, 4)
            null
        }
    }

    /**
     * Returns the decoded cached file when one exists for this campaign and URL hash. Otherwise it
     * fetches the bitmap, creates the campaign folder and writes it as PNG at quality 100 to
     * tertiary/campaignId/hash. A failed write or close is only logged, and the fetched bitmap is
     * still returned. A failed fetch returns null, while exceptions from the lookup or the fetch
     * reach the caller.
     */
    fun downloadBitmap(urlArg: String, campaignId: String): Bitmap? {
        val fName = CoreUtils.hashString(urlArg)
        val fStorage = this.secondary as FileManager
        if (fStorage.fileExists(campaignId, fName)) {
            return BitmapFactory.decodeFile(fStorage.getAbsolutePathOf(campaignId, fName))
        }
        Logger.log((this.primary as SdkInstance).logger, 0, null, null, { "downloadBitmap(): downloading $urlArg" }, 7)
        val bitmap = CoreUtils.fetchBitmap(urlArg) ?: return null
        // Logging on the save path uses the storage manager's own SdkInstance from its secondary
        // slot rather than this handler's primary.
        val storageSdk = fStorage.secondary as SdkInstance
        fStorage.createDirectory(campaignId)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream((fStorage.tertiary as String) + "/" + campaignId + "/" + fName)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (t: Throwable) {
            Logger.log(storageSdk.logger, 1, t, null, { "downloadBitmap(): could not save image" }, 4)
        } finally {
            try {
                fos?.close()
            } catch (t: IOException) {
                Logger.log(storageSdk.logger, 1, t, null, { "downloadBitmap(): could not close file" }, 4)
            }
        }
        return bitmap
    }

    /**
     * Deletes the folder of every campaign id in the given set; a null or empty set deletes
     * nothing.
     */
    fun clearCaches(excludedCampaignIds: Set<String>?): Unit {
        Logger.log((this.primary as SdkInstance).logger, 0, null, null, { "clearCaches(): deleting image caches" }, 7)
        val fs = this.secondary as FileManager
        excludedCampaignIds?.forEach { id ->
            fs.deleteFolder(id)
        }
    }

    /**
     * For each campaign id given, logs it and deletes the folder campaignId/html; a null set does
     * nothing.
     */
    fun clearHtmlCaches(excludedCampaignIds: Set<String>?): Unit {
        excludedCampaignIds?.forEach { campaignId ->
            Logger.log((this.primary as SdkInstance).logger, 3, null, null, { "clearHtmlCaches(): $campaignId" }, 6)
            (this.secondary as FileManager).deleteFolder("$campaignId/html")
        }
    }

    /**
     * Serializes the given points with metadata and identifiers into one JSON batch, dropping
     * points from the end until the UTF-8 size is at most 199680 bytes. The result holds the JSON
     * (null when nothing fits), the points too large to send alone, and the points actually
     * included. Example: four points at 260000 bytes retry with three; at 190000 bytes those three
     * are returned and the fourth waits. Details that are not valid JSON throw JSONException.
     */
    @Throws(JSONException::class)
    fun buildReportBatch(
        session: UserSession,
        devicePreferences: DevicePreferences,
        deviceAddFailed: Boolean,
        identifiers: UserIdentifiers,
        integrations: List<*>,
        dataPoints: List<*>,
        batchNumber: Long,
        moduleBatchMeta: IntegratedModuleBatchMeta?
    ): BatchResult {
        val sdk = this.primary as SdkInstance
        val oversized = ArrayList<Any?>()
        var remaining: List<*> = dataPoints
        while (true) {
            val json: JSONObject?
            if (remaining.isNotEmpty()) {
                // Each attempt builds a fresh BatchMeta, so a retried batch gets a new batch id
                // and request time.
                val reportBatch = ReportBatch(
                    remaining,
                    BatchMeta(
                        devicePreferences,
                        CoreUtils.getBatchId(),
                        CoreHelper.currentIsoTime(),
                        session,
                        deviceAddFailed,
                        integrations,
                        batchNumber
                    ),
                    identifiers
                )
                Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): building batch" }, 7)
                json = JSONObject()
                val viewsInfo = JSONArray()
                for (view in remaining) {
                    viewsInfo.put(JSONObject((view as DataPoint).details))
                }
                // viewsInfo holds the parsed details of each remaining point in order, and
                // viewsCount is its length.
                json.put("viewsCount", viewsInfo.length()).put("viewsInfo", viewsInfo)

                val batchMeta = reportBatch.meta as BatchMeta
                Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): building meta" }, 7)
                val meta = JSONObject()
                val metaIntegrations = batchMeta.integrations
                meta.put("bid", batchMeta.batchId).put("request_time", batchMeta.requestTime)
                val metaBatchNumber = batchMeta.batchNumber
                // A batch number of -1 is left out, so b_num is written only for real numbers.
                if (metaBatchNumber != -1L) {
                    meta.put("b_num", metaBatchNumber)
                }
                val preferences = batchMeta.devicePreferences
                if (preferences != null) {
                    val preferencesJson = JSONObject()
                    // Only an opted-out device adds e_t_p false; otherwise the object stays empty
                    // and dev_pref is omitted.
                    if (preferences.isDataTrackingOptedOut) {
                        preferencesJson.put("e_t_p", false)
                    }
                    if (preferencesJson.length() > 0) {
                        meta.put("dev_pref", preferencesJson)
                    }
                }
                val metaSession = batchMeta.session
                if (metaSession != null) {
                    Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): adding session" }, 7)
                    val sources = JSONArray()
                    val source = metaSession.source
                    // source is always written as an array, empty when the session has no usable
                    // traffic source, and source_array and last_interaction_time are removed from
                    // the session JSON before it is added.
                    if (source != null && !TrafficSourceUtils.isEmpty(source)) {
                        val sourceJson = android.support.v4.media.session.SessionParser.trafficSourceToJson(metaSession.source)
                        if (sourceJson != null && sourceJson.length() > 0) {
                            sources.put(sourceJson)
                        }
                    }
                    meta.put("source", sources)
                    val sessionJson = android.support.v4.media.session.SessionParser.sessionToJson(metaSession)
                    if (sessionJson != null) {
                        if (sessionJson.has("source_array")) {
                            sessionJson.remove("source_array")
                        }
                        if (sessionJson.has("last_interaction_time")) {
                            sessionJson.remove("last_interaction_time")
                        }
                        meta.put("session", sessionJson)
                    }
                }
                if (metaIntegrations.isNotEmpty()) {
                    meta.put("integrations", JSONArray(Json.encodeToString(ListSerializer(IntegrationMeta.serializer()), metaIntegrations.map { it as IntegrationMeta })))
                }
                if (batchMeta.deviceAddFailed) {
                    meta.put("dev_add_res", "failure")
                }
                // integratedModules maps each non-nested module's name to its version, keeping the
                // last version when names repeat, and adds app with the app's versionName. If
                // building it throws, null is put, which in org.json removes the key rather than
                // writing a JSON null.
                if (moduleBatchMeta != null) {
                    var modulesJson: JSONObject?
                    try {
                        Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): adding integrated modules" }, 7)
                        val visibleModules = moduleBatchMeta.modules.filter { !(it as ModuleInfo).isNestedModule }
                        val serializer = MapSerializer(String.serializer(), String.serializer())
                        val versions = visibleModules.associate {
                            val module = it as ModuleInfo
                            module.name to module.version
                        }
                        modulesJson = JSONObject(Json.encodeToString(serializer, versions))
                        modulesJson.put("app", moduleBatchMeta.appMeta.versionName)
                    } catch (e: Throwable) {
                        Logger.log(sdk.logger, 1, e, null, { "buildReportBatch(): could not add integrated modules" }, 4)
                        modulesJson = null
                    }
                    meta.put("integratedModules", modulesJson)
                }
                json.put("meta", meta)

                val batchIdentifiers = reportBatch.identifiers as UserIdentifiers
                val identifiersJson = JSONObject()
                // Each identifier is added only when it is non-blank, and the identifiers object
                // is omitted when both are blank.
                val userId = batchIdentifiers.userId as String?
                val segmentId = batchIdentifiers.segmentId as String?
                if (userId != null && !userId.isBlank()) {
                    identifiersJson.put("moe_user_id", batchIdentifiers.userId as String?)
                }
                if (segmentId != null && !segmentId.isBlank()) {
                    identifiersJson.put("segment_id", segmentId)
                }
                if (identifiersJson.length() > 0) {
                    json.put("identifiers", identifiersJson)
                }

                val serialized = json.toString()
                val length = serialized.toByteArray(Charsets.UTF_8).size
                Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): batch size $length" }, 7)
                // Shrinking comes before the oversized case: only a batch already reduced to one
                // point that still exceeds the limit moves that point to oversized, after which
                // the next iteration sees an empty list and returns null JSON.
                if (length > 199680) {
                    if (remaining.size == 1) {
                        Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): single data point too large" }, 7)
                        oversized.addAll(remaining)
                        remaining = emptyList<Any?>()
                        continue
                    }
                    Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): batch too large, reducing" }, 7)
                    // The batch is rebuilt without its last data point, repeating until it fits or
                    // only one point is left.
                    remaining = remaining.dropLast(1)
                    continue
                }
                Logger.log(sdk.logger, 0, null, null, { "buildReportBatch(): batch ready" }, 7)
            } else {
                json = null
            }
            return BatchResult(json, oversized, remaining)
        }
    }

    constructor(p: Any?, marker: Boolean, s: Any?, i: Int) {
        // Generic form with primary before secondary; the Boolean is never read and only keeps
        // this signature apart from the three-argument one.
        this.kind = i
        this.primary = p
        this.secondary = s
    }

    constructor(reportBatch: ReportBatch) {
        // Kind 20 keeps only the ReportBatch, and primary stays null.
        this.kind = 20
        this.secondary = reportBatch
    }

    constructor(context: Context) {
        // Kind 25 pairs the odt_storage SharedPreferences, opened with mode 0, with a FileManager
        // built from 7.
        this.kind = 25
        this.primary = context.getSharedPreferences("odt_storage", 0)
        this.secondary = FileManager(7)
    }

    constructor(context: Context, userId: String) {
        // Kind 14 builds a zzjn for this user: the third zzf argument and the zze URI both embed
        // userId, so each user gets separate entries. If setup throws GeneralSecurityException or
        // IOException, secondary is null, and getPublicKeyBase64 and decryptString then return
        // null.
        this.kind = 14
        this.primary = userId
        var keysetManager: zzjp?
        try {
            zzik.zza()
            val builder = zzjn()
            builder.zzf(context, "GenericIdpKeyset", "com.google.firebase.auth.api.crypto.$userId")
            builder.zzd(zzip.zza)
            builder.zze("android-keystore://firebear_master_key_id.$userId")
            keysetManager = builder.zzg()
        } catch (e: GeneralSecurityException) {
            "Exception encountered during crypto setup:\n".plus(e.message)
            keysetManager = null
        } catch (e: IOException) {
            "Exception encountered during crypto setup:\n".plus(e.message)
            keysetManager = null
        }
        this.secondary = keysetManager
    }

    constructor(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.AppLifecycleTrackerService,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.CustomUserEventBuilderService,
        provideSdkEvents: com.moloco.sdk.internal.publisher.AdDataProvider,
        provideBUrlData: com.moloco.sdk.internal.publisher.AdDataProvider,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2
    ) {
        // Kind 8 keeps the tracking listener from SessionParser.createBannerAdShowListener in
        // primary, which the show callbacks forward to, and the caller's raw listener in
        // secondary.
        this.kind = 8
        this.primary = android.support.v4.media.session.SessionParser.createBannerAdShowListener(
            listener,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            provideSdkEvents,
            provideBUrlData,
            adType,
            metricsRecorder
        )
        this.secondary = listener
    }

    constructor(clickThroughUrl: String, clickTrackingUrls: List<*>) {
        // Kind 10 stores the click-through URL and the list of tracking URLs as given.
        this.kind = 10
        this.primary = clickThroughUrl
        this.secondary = clickTrackingUrls
    }

    constructor(counts: ArrayList<*>, timers: ArrayList<*>) {
        // Kind 7 stores the two lists as given, counts in primary and timers in secondary.
        this.kind = 7
        this.primary = counts
        this.secondary = timers
    }

    constructor(actionType: String, payload: JSONObject) {
        // Kind 27 stores an action type and its payload; toString formats this pair, and the copy
        // constructor below reads it back.
        this.kind = 27
        this.primary = actionType
        this.secondary = payload
    }

    constructor(database: WorkDatabase_Impl) {
        // Kind 0 keeps the database in primary and an InsertionStatement created on it with 5 in
        // secondary.
        this.kind = 0
        this.primary = database
        this.secondary = com.moloco.sdk.acm.db.InsertionStatement(database, 5)
    }

    /**
     * The Byte is never read; it only keeps this signature apart from the (Int) constructor. Kind
     * 15 pairs an ObjectPool(25) with a PoolWrapper around that same pool, kind 26 pairs an empty
     * AtomicReference with CompactMap(0, 0), and any other kind pairs a ReferenceVector over 16
     * null slots with a new ReferenceQueue.
     */
    constructor(marker: Byte, i: Int) {
        this.kind = i
        when (i) {
            15 -> {
                val pool = ObjectPool(25)
                this.primary = pool
                this.secondary = PoolWrapper(pool, 2)
            }
            26 -> {
                this.primary = AtomicReference<Any?>()
                this.secondary = CompactMap(0, 0)
            }
            else -> {
                this.primary = ReferenceVector(arrayOfNulls<Reference<*>>(16))
                this.secondary = ReferenceQueue<Any?>()
            }
        }
    }

    constructor(payload: Bundle, sdkInstance: SdkInstance) {
        // Kind 12 serves parseNotificationAction, parseActionArray and buildActionFromDeepLink,
        // which read the payload Bundle and the SdkInstance from these slots.
        this.kind = 12
        this.primary = payload
        this.secondary = sdkInstance
    }

    constructor(field: GaloisField) {
        // Kind 17 seeds the generator list with the constant polynomial [1], the degree 0
        // generator, so correctReedSolomon can index generators by degree and extend the list from
        // its last element.
        this.kind = 17
        this.primary = field
        val generators = ArrayList<GaloisPoly>()
        this.secondary = generators
        generators.add(GaloisPoly(field, intArrayOf(1)))
    }

    /**
     * Copies a kind 27 handler's action type and payload into a new kind 27 handler. The same
     * JSONObject reference is passed on, and a source built by another constructor fails the
     * casts.
     */
    constructor(action: MediaHandler) : this(action.primary as String, action.secondary as JSONObject)

    constructor(context: Context, sdkInstance: SdkInstance) {
        // Kind 21 serves the image and GIF cache methods, which expect the SdkInstance in primary
        // and, in secondary, a FileManager built from the context, the SdkInstance and 14.
        this.kind = 21
        this.primary = sdkInstance
        this.secondary = FileManager(context, sdkInstance, 14)
    }

    constructor(target: CallbackTarget) {
        // Kind 5 fills secondary with a new executor from ExecutorFactory and primary with the
        // callback target.
        this.kind = 5
        this.secondary = ExecutorFactory.create()
        this.primary = target
    }

    constructor(i: Int, weakCache: WeakBitmapCache) {
        // Kind 18 backs the StrongCache methods: the weak cache in primary takes bitmaps too large
        // for the LRU, and the LRU is created from i and this handler.
        this.kind = 18
        this.primary = weakCache
        this.secondary = BitmapLruCache(i, this)
    }

    constructor(i: Int) {
        // Kind 22 holds two HandlerThreadSupplier objects built from the same i with 0 and 1;
        // createAdapter takes its first thread from primary and its second from secondary.
        this.kind = 22
        val callbackThreadSupplier = HandlerThreadSupplier(i, 0)
        val queueingThreadSupplier = HandlerThreadSupplier(i, 1)
        this.primary = callbackThreadSupplier
        this.secondary = queueingThreadSupplier
    }

    constructor(sdkInstance: SdkInstance) {
        // Kind 24 stores a new plain object as the lock that flushEventBatches synchronizes on,
        // next to the SdkInstance.
        this.kind = 24
        this.primary = sdkInstance
        this.secondary = Any()
    }

    constructor(extractor: TsExtractor) {
        // Kind 19 keeps the extractor whose readers parsePatTable fills, plus a 4-byte BitArray
        // sized for exactly one PAT entry.
        this.kind = 19
        this.secondary = extractor
        this.primary = BitArray(ByteArray(4), 4)
    }
}
