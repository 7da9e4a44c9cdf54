/*
 * Adapts one wrapped delegate to many callback, builder and listener interfaces. Each constructor
 * decides what the delegate is, and each method casts it to the type it needs, so calling a method
 * on an instance built for another role fails with ClassCastException. The roles are: building a
 * platform ContentInfo, parsing EBML elements into an MkvExtractor, streaming a download into a
 * file, copying a stream into a file with a pooled buffer, retrying a token refresh with a growing
 * delay, storing the install referrer, forwarding Pangle interstitial events, and re-rendering
 * in-app campaigns after an orientation change. The two element readers work as a pair:
 * readIntegerElement stores track fields, timecodes and the per-sample duration, and readElement
 * later uses them to turn block bytes into samples. In-app state is shared through the static
 * InAppCache, which both clearPendingAd and handleOrientationChange write.
 */
package app.inapp2

import android.app.job.JobParameters
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.view.ContentInfo
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import bufferpool.ArrayBufferPool
import campaigns.CampaignRef
import com.adxcorp.util.ADXLogUtil
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bytedance.sdk.component.ud.qdl.bjy
import com.bytedance.sdk.component.ud.qdl.lnr
import com.bytedance.sdk.component.ud.qdl.rdp
import com.bytedance.sdk.component.ud.qdl.ud_2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.facebook.FacebookSdk
import com.google.ads.mediation.pangle.renderer.PangleInterstitialAd
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.internal.firebase_auth_api.zzaav
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import contentcompat.ContentBuilder
import contentcompat.ContentInfoWrapper
import contentcompat.ViewControllerApi30
import contentplatform.PlatformContent
import app.fensatix.FensaTix
import diskcache.CacheEntry
import diskcache.CacheSnapshot
import diskcache.DiskLruStore
import download.FileDownloader
import encoding.DataEncoder
import encoding.EncodeOptions
import executors.TaskExecutor
import extract.EncryptionData
import extract.MediaInput
import factory.ObjectFactory
import firebasecore.ConnectionException
import flowadapters.ForwardingCollector
import geometry.SizeOps
import handlers.ReadyCallback
import holders.ObjectHolder
import inappstate.InAppCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import jobs.JobFactory
import jobs.JobListener
import jobs.LoadJob
import listeners.EventListenerAdapter
import logging.LogPrinter
import measurement.MeasurementApi
import media.ParserError
import messages.StatusLog
import mkv.MkvExtractor
import mkv.MkvTrack
import pools.InstancePool
import profiling.DiagnosticsListener
import recaptcha.RecaptchaFlow
import referrer.ReferrerCallback
import render.RenderCallback
import runnables.DeferredAction
import rxcore.ItemEmitter
import rxfunctions.ItemConsumer
import sdkcore.ConfigurationState
import sdkinstances.FlagLog
import sdkinstances.SdkInstanceRegistry
import sdklog.SdkLogger
import sizes.SizeFactory
import storage.ContextStore
import tasks.TaskJob
import time.TimeProviderService
import tokens.TokenRefresher
import uicore.DrawHost
import uicore.EventTarget
import uiparts.LegacyViewController
import video.ColorMapping
import web.WebPageFragment
import widgets.WidgetCallback
import widgets.WidgetListener

/**
 * Multi-purpose adapter; the role it plays depends on the constructor used and the wrapped delegate.
 */
class CallbackBridge : ObjectFactory<Any?>, ReadyCallback, ItemConsumer<Any?>, InstallReferrerStateListener,
    com.google.android.gms.common.internal.f_2, ou.l_2<Any?>, ContentBuilder, PAGInterstitialAdInteractionListener,
    DataEncoder<Any?>, OnFailureListener, Continuation<Any?, Any?>, lnr, DiagnosticsListener, RenderCallback,
    WidgetCallback, WidgetListener {

    // Wrapped object; its type depends on the constructor used
    @JvmField
    val delegate: Any

    // ── Constructors ────────────────────────────────────────────────────────

    constructor(delegateFn: Any) {
        // Whatever is passed becomes the delegate unchanged, so the caller decides which of the
        // methods below can be used on this instance.
        delegate = delegateFn
    }

    constructor(timeProviderService: TimeProviderService) {
        // The delegate is a fresh AtomicLong starting at zero.
        delegate = AtomicLong(0L)
    }

    /**
     * Stores the given renderer object as the delegate without touching it.
     */
    constructor(webView: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.i_2) {
        delegate = webView
    }

    /**
     * Builds a Bundle holding the sign-in parameters under the com.google.firebase.auth key names:
     * API key, provider id, an empty custom-parameter bundle, client version, tenant id and app
     * name.
     */
    constructor(providerId: String?, auth: FirebaseAuth) {
        delegate = Bundle()
        val customParameters = Bundle()
        val app = auth.a
        // checkNotDeleted runs before the options are read. If it throws, construction stops and
        // the instance is never returned.
        app.checkNotDeleted()
        (delegate as BaseBundle).putString("com.google.firebase.auth.KEY_API_KEY", app.options.apiKey)
        (delegate as BaseBundle).putString("com.google.firebase.auth.KEY_PROVIDER_ID", providerId)
        (delegate as Bundle).putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParameters)
        (delegate as BaseBundle).putString(
            "com.google.firebase.auth.internal.CLIENT_VERSION",
            zzaav.zza().zzb()
        )
        // The tenant id is read while holding the monitor of auth.h, so no other code that locks
        // on the same object can interleave with the read.
        val tenantId = synchronized(auth.h) {
            auth.i
        }
        (delegate as BaseBundle).putString("com.google.firebase.auth.KEY_TENANT_ID", tenantId)
        // The value in auth.a is read and checked again before its name is stored, so a deletion
        // after the first check still throws here.
        val currentApp = auth.a
        currentApp.checkNotDeleted()
        (delegate as BaseBundle).putString("com.google.firebase.auth.KEY_FIREBASE_APP_NAME", currentApp.name)
    }

    /**
     * The event target becomes the delegate before the listener is registered, so a callback
     * arriving through the adapter can already find it.
     */
    constructor(api: MeasurementApi, target: EventTarget) {
        delegate = target
        val listener = EventListenerAdapter(this, 1)
        api.client.zzC(listener)
    }

    constructor(jobParameters: JobParameters) {
        delegate = jobParameters
    }

    /**
     * The context is wrapped in a ContextStore, and that wrapper becomes the delegate.
     */
    constructor(context: Context) {
        delegate = ContextStore(context, 0.toByte())
    }

    /**
     * Picks the delegate by variant code. 8 gives the token SharedPreferences from the Facebook
     * application context, and 10 gives a set whose members are held weakly. Any other code gives
     * a ConfigurationState used by handleOrientationChange.
     */
    constructor(variant: Int) {
        when (variant) {
            8 -> {
                val sharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
                delegate = sharedPreferences
            }
            // Collections.newSetFromMap over a WeakHashMap lets members disappear once nothing
            // else holds them strongly, so membership here does not keep an object alive.
            10 -> delegate = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
            else -> {
                val state = ConfigurationState(1)
                // -1 is outside the values Configuration.orientation reports, so this stored
                // orientation compares unequal to any real one until handleOrientationChange
                // records a value.
                state.orientation = -1
                delegate = state
            }
        }
    }

    constructor(client: InstallReferrerClient, callback: ReferrerCallback) {
        // Only the client is kept as the delegate, and onInstallReferrerSetupFinished reads it
        // back.
        delegate = client
    }

    constructor(view: View) {
        // API level 30 and above use ViewControllerApi30, which also gets the view assigned to its
        // view field after construction. Older levels use LegacyViewController.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewControllerApi30(view, 15)
            controller.view = view
            delegate = controller
        } else {
            delegate = LegacyViewController(view, 15)
        }
    }

    constructor(data: ClipData, source: Int) {
        // android.view.ContentInfo.Builder exists only from API level 31. This constructor, and
        // every method that casts the delegate to that builder, needs such a device.
        delegate = ContentInfo.Builder(data, source)
    }

    // ── Companion object ────────────────────────────────────────────────────

    companion object {

        @JvmField
        var instance: CallbackBridge? = null

        /**
         * Checks listener, looper and listener type in that order, each with its own message, and
         * only then builds a holder bound to the looper.
         */
        @JvmStatic
        fun createListenerHolder(
            looper: Looper?,
            listener: Any?,
            listenerType: String?
        ): com.google.android.gms.common.api.internal.p_2 {
            com.google.android.gms.common.internal.g0_2.k(listener, "Listener must not be null")
            com.google.android.gms.common.internal.g0_2.k(looper, "Looper must not be null")
            com.google.android.gms.common.internal.g0_2.k(listenerType, "Listener type must not be null")
            return com.google.android.gms.common.api.internal.p_2(looper, listener, listenerType)
        }

        /**
         * Binds the holder to an executor instead of a looper. Only the listener and the executor
         * go through checks here, and listenerType is passed on as given.
         */
        @JvmStatic
        fun createListenerHolderWithExecutor(
            listener: Any?,
            listenerType: String?,
            executor: Executor?
        ): com.google.android.gms.common.api.internal.p_2 {
            com.google.android.gms.common.internal.g0_2.k(listener, "Listener must not be null")
            com.google.android.gms.common.internal.g0_2.k(executor, "Executor must not be null")
            return com.google.android.gms.common.api.internal.p_2(listener, listenerType, executor)
        }

        /**
         * Builds a key from a listener and its type. The type goes through a separate check whose
         * message requires it to be non-empty, not only non-null.
         */
        @JvmStatic
        fun createListenerKey(
            listener: Any?,
            listenerType: String?
        ): com.google.android.gms.common.api.internal.n_2 {
            com.google.android.gms.common.internal.g0_2.k(listener, "Listener must not be null")
            com.google.android.gms.common.internal.g0_2.g(listenerType, "Listener type must not be empty")
            return com.google.android.gms.common.api.internal.n_2(listener, listenerType)
        }
    }

    // ─── Interface implementations ───────────────────────────────────────────

    override fun setLinkUri(uri: Uri?) {
        (delegate as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Each accepted item is passed to the wrapped emitter's onNext in call order, so the delegate
     * must be an ItemEmitter.
     */
    override fun accept(item: Any?) {
        @Suppress("UNCHECKED_CAST")
        (delegate as ItemEmitter<Any?>).onNext(item)
    }

    /**
     * The flags are set on the platform builder and take effect when build is called.
     */
    override fun setFlags(flags: Int) {
        (delegate as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Builds the platform ContentInfo from everything set on the builder so far. It is wrapped
     * first in PlatformContent and then in ContentInfoWrapper.
     */
    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(PlatformContent((delegate as ContentInfo.Builder).build()))
    }

    /**
     * Makes a new LoadJob on every call from the factory delegate's four executors, its two
     * listeners and its pool. Each field is cast, so a factory holding a different type fails here
     * with ClassCastException.
     */
    override fun create(): Any? {
        val factory = delegate as JobFactory
        return LoadJob(
            factory.diskCacheExecutor as TaskExecutor,
            factory.sourceExecutor as TaskExecutor,
            factory.sourceUnlimitedExecutor as TaskExecutor,
            factory.animationExecutor as TaskExecutor,
            factory.jobListener as JobListener,
            factory.resourceListener as JobListener,
            factory.pool as InstancePool,
        )
    }

    /**
     * Suspends while the wrapped flow is collected, and each emission reaches the given collector
     * through a ForwardingCollector.
     */
    override suspend fun collect(collector: ou.m_2<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (delegate as ou.v1_2<Any?>).collect(ForwardingCollector(collector, 5))
    }

    /**
     * Whatever the code, it ends up as the receiver's result code.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Reads a binary element whose body is value bytes long. IDs 161 and 163 drive a block state
     * machine stored on the extractor. State 0 reads the track number, state 1 reads the header
     * and lace sizes, and state 2 writes samples. Progress is saved in extractor fields before
     * each next step, so a later call picks up from the saved blockState and blockSampleIndex
     * instead of starting over.
     */
    @Throws(ParserError::class)
    fun readElement(readId: Int, value: Int, streamReader: MediaInput) {
        val extractor = delegate as MkvExtractor
        val varintReader = extractor.varintReader
        val tracks = extractor.tracks
        val seekEntryIdBytes = extractor.seekEntryIdBytes
        // readScratch is always asked for a total length counted from the start of scratch. Later
        // calls therefore extend the bytes already buffered, and indexes into scratch.data stay
        // absolute.
        val scratch = extractor.scratch
        if (readId == 161 || readId == 163) {
            if (extractor.blockState == 0) {
                // The track number is a varint of at most 8 bytes. Its byte length is kept because
                // every size computed below subtracts it from value.
                extractor.blockTrackNumber = varintReader.readUnsignedVarint(streamReader, false, true, 8).toInt()
                extractor.blockTrackNumberLength = varintReader.lastLength
                // The block duration is reset for each new block. The integer handler overwrites
                // it when a duration element for this block arrives.
                extractor.blockDurationUs = -9223372036854775807L
                extractor.blockState = 1
                // Resetting scratch to length 0 makes the header reads below start at the first
                // header byte.
                scratch.reset(0)
            }
            val track = tracks.get(extractor.blockTrackNumber) as MkvTrack?
            if (track == null) {
                // A block for a track that was never declared is skipped whole: value minus the
                // track-number bytes already consumed. State then returns to 0 for the next block.
                streamReader.skipFully(value - extractor.blockTrackNumberLength)
                extractor.blockState = 0
                return
            }
            // The not-null assertion throws a NullPointerException when the track has no output
            // attached yet.
            track.output!!
            if (extractor.blockState == 1) {
                // Byte 0 and byte 1 hold a signed relative timecode, and byte 2 holds flags. Bits
                // 1 and 2 of byte 2 give the lacing mode: for example 0x86 gives (0x86 and 6) shr
                // 1 = 3.
                extractor.readScratch(streamReader, 3)
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    // Without lacing the block holds a single sample that fills the rest of the
                    // element. Value 100 with a 1-byte track number gives 100 - 1 - 3 = 96 bytes.
                    extractor.blockSampleCount = 1
                    var sizes = extractor.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        // The size array only ever grows, to at least double its old length. Old
                        // contents are not copied, because every slot up to the sample count is
                        // written below.
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    extractor.blockSampleSizes = sizes
                    sizes[0] = value - extractor.blockTrackNumberLength - 3
                } else {
                    extractor.readScratch(streamReader, 4)
                    // Byte 3 stores the sample count minus one, so 0 means one sample and 255
                    // means 256.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    extractor.blockSampleCount = sampleCount
                    var sizes = extractor.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                    }
                    extractor.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte
                            var sampleIndex = 0
                            // Xiph example: value 1000, a 1-byte track number, three samples and
                            // lace bytes 255, 10, 20. Sample 0 is 255 + 10 = 265 and sample 1 is
                            // 20. headerSize ends at 7, so the last sample is 1000 - 1 - 7 - 285 =
                            // 707.
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex: Int
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1
                                // Only the first count minus one sizes are written in the header.
                                // The last size is derived from the bytes that remain.
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0
                                while (true) {
                                    val next = headerSize + 1
                                    // Lace bytes are fetched one at a time by extending the
                                    // scratch length to headerSize + 1.
                                    extractor.readScratch(streamReader, next)
                                    val byteValue = scratch.data[headerSize].toInt() and 0xff
                                    extractor.blockSampleSizes[sampleIndex] += byteValue
                                    val sampleSize = extractor.blockSampleSizes[sampleIndex]
                                    if (byteValue != 255) {
                                        totalSize += sampleSize
                                        sampleIndex++
                                        headerSize = next
                                        break
                                    }
                                    headerSize = next
                                }
                            }
                            extractor.blockSampleSizes[lastIndex] =
                                value - extractor.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw ParserError.malformed("Unexpected lacing value: $lacing", null)
                            }
                            // EBML lacing: first size is a varint, the rest are signed differences
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex: Int
                            while (true) {
                                lastIndex = extractor.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                extractor.blockSampleSizes[sampleIndex] = 0
                                var next = headerSize + 1
                                extractor.readScratch(streamReader, next)
                                // A zero first byte has no marker bit, so the varint length cannot
                                // be found and the block is rejected.
                                if (scratch.data[headerSize].toInt() == 0) {
                                    throw ParserError.malformed("No valid varint length mask found", null)
                                }
                                // The position of the first set bit, counted from the top, gives
                                // the number of bytes after the first. 0x81 is one byte long, and
                                // 0x40 followed by 0x01 is two bytes long.
                                var bit = 0
                                var end = next
                                var readValue = 0L
                                while (true) {
                                    if (bit >= 8) {
                                        readValue = 0L
                                        end = next
                                        break
                                    }
                                    val mask = 1 shl (7 - bit)
                                    if ((scratch.data[headerSize].toInt() and mask) == 0) {
                                        bit++
                                        continue
                                    }
                                    // end is the absolute scratch length needed to hold the whole
                                    // varint, and it becomes the next headerSize.
                                    end = next + bit
                                    extractor.readScratch(streamReader, end)
                                    // The marker bit is masked off, and the following bytes are
                                    // appended big-endian.
                                    readValue = (scratch.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                    while (next < end) {
                                        readValue = (readValue shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                        next++
                                    }
                                    if (sampleIndex > 0) {
                                        // Sizes after the first are signed differences stored with
                                        // a bias of 2^(7 * length - 1) - 1. For one byte the bias
                                        // is 63, so 0xBF (value 63) means the same size as before
                                        // and 0x80 (value 0) means 63 bytes smaller.
                                        readValue -= (1L shl (bit * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // A decoded difference must fit in an Int before it is added to
                                // the previous size.
                                if (readValue < -2147483648L || readValue > 2147483647L) {
                                    throw ParserError.malformed("EBML lacing sample size out of range.", null)
                                }
                                var sampleSize = readValue.toInt()
                                val blockSizes = extractor.blockSampleSizes
                                if (sampleIndex != 0) {
                                    // Each difference is added to the previous sample's size. The
                                    // first sample's value is taken as an absolute size.
                                    sampleSize += blockSizes[sampleIndex - 1]
                                }
                                blockSizes[sampleIndex] = sampleSize
                                totalSize += sampleSize
                                sampleIndex++
                                headerSize = end
                            }
                            extractor.blockSampleSizes[lastIndex] =
                                value - extractor.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // Fixed-size lacing splits the remaining bytes evenly. Value 101 with a
                        // 1-byte track number and 3 samples gives (101 - 1 - 4) / 3 = 32 each, and
                        // integer division drops any remainder.
                        val fixedSize = value - extractor.blockTrackNumberLength - 4
                        val count = extractor.blockSampleCount
                        Arrays.fill(sizes, 0, count, fixedSize / count)
                    }
                }
                val data = scratch.data
                // Byte 0 keeps its sign when shifted, so the timecode is a signed 16-bit value.
                // Bytes 0xFF 0xFE give (-1 shl 8) or 0xFE = -2.
                val high = data[0].toInt() shl 8
                val relativeTimecode = (data[1].toInt() and 0xff) or high
                val clusterTimecode = extractor.clusterTimecodeUs
                // Block time is the relative timecode converted to microseconds plus the cluster
                // time that readIntegerElement stored earlier.
                extractor.blockTimeUs = extractor.scaleTimecodeToUs(relativeTimecode.toLong()) + clusterTimecode
                // The flag is 1 when the track type is 2, or for ID 163 when the top bit of byte 2
                // is set. ID 161 blocks of other track types get 0 here.
                extractor.blockFlags =
                    if (track.type != 2 && (readId != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                // State 2 with index 0 marks the header as done, so a repeated call goes straight
                // to writing samples.
                extractor.blockState = 2
                extractor.blockSampleIndex = 0
            }
            // For ID 163 each sample is written and committed at once. A sample's time adds index
            // times defaultSampleDurationNs / 1000 to the block time. With 20,000,000 ns per
            // sample, the third sample (index 2) lands 40,000 us later.
            if (readId == 163) {
                while (true) {
                    val index = extractor.blockSampleIndex
                    if (index >= extractor.blockSampleCount) {
                        break
                    }
                    val sampleSize =
                        extractor.writeSampleData(streamReader, track, extractor.blockSampleSizes[index], false)
                    val blockTime = extractor.blockTimeUs
                    extractor.commitSampleToOutput(
                        track,
                        extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime,
                        extractor.blockFlags,
                        sampleSize,
                        0
                    )
                    extractor.blockSampleIndex++
                }
                // Back to state 0, so the next block starts by reading a track number.
                extractor.blockState = 0
                return
            }
            // For ID 161 samples are written with the last argument true and not committed here.
            // The returned size replaces the stored one, and blockState stays 2, so a following ID
            // 165 element still sees this block.
            while (true) {
                val index = extractor.blockSampleIndex
                if (index >= extractor.blockSampleCount) {
                    return
                }
                val sizes = extractor.blockSampleSizes
                sizes[index] = extractor.writeSampleData(streamReader, track, sizes[index], true)
                extractor.blockSampleIndex++
            }
        }
        when (readId) {
            165 -> {
                // Handled only in state 2. With additional ID 4 on a V_VP9 track the bytes go into
                // supplementalData; otherwise they are skipped.
                if (extractor.blockState == 2) {
                    val track = tracks.get(extractor.blockTrackNumber) as MkvTrack?
                    val additionalId = extractor.blockAdditionalId
                    val supplementalData = extractor.supplementalData
                    if (additionalId == 4 && "V_VP9" == track!!.codecId) {
                        supplementalData.reset(value)
                        streamReader.readFully(supplementalData.data, 0, value)
                        return
                    }
                    streamReader.skipFully(value)
                }
            }
            16877 -> {
                extractor.assertInTrackEntry(readId)
                val track = extractor.currentTrack
                val blockAddIdType = track.blockAddIdType
                // Only the two block-add ID types tested here keep their bytes as configuration.
                // For any other type the bytes are skipped.
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    streamReader.skipFully(value)
                    return
                }
                track.dolbyVisionConfigBytes = ByteArray(value)
                streamReader.readFully(track.dolbyVisionConfigBytes, 0, value)
            }
            16981 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.sampleStrippedBytes = ByteArray(value)
                streamReader.readFully(extractor.currentTrack.sampleStrippedBytes, 0, value)
            }
            18402 -> {
                // The bytes are read before the track-entry assertion, so they are consumed from
                // the stream even when the assertion throws.
                val bytes = ByteArray(value)
                streamReader.readFully(bytes, 0, value)
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.cryptoData = EncryptionData(1, bytes, 0, 0)
            }
            21419 -> {
                // The ID is right-aligned into a zeroed 4-byte buffer and read as unsigned
                // big-endian. Value 2 with bytes 0x12 0x34 gives 00 00 12 34 = 4660.
                Arrays.fill(seekEntryIdBytes.data, 0.toByte())
                streamReader.readFully(seekEntryIdBytes.data, 4 - value, value)
                seekEntryIdBytes.setPosition(0)
                extractor.seekEntryId = seekEntryIdBytes.readUnsignedInt().toInt()
            }
            25506 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.codecPrivate = ByteArray(value)
                streamReader.readFully(extractor.currentTrack.codecPrivate, 0, value)
            }
            30322 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.projectionData = ByteArray(value)
                streamReader.readFully(extractor.currentTrack.projectionData, 0, value)
            }
            else -> throw ParserError.malformed("Unexpected id: $readId", null)
        }
    }

    /**
     * Loads the url argument into the fragment's web view. If the arguments or the url are
     * missing, the host activity is finished instead.
     */
    override fun onReady() {
        val fragment = delegate as WebPageFragment
        val arguments: BaseBundle? = fragment.arguments
        if (arguments != null) {
            val url = arguments.getString("url")
            if (url != null) {
                fragment.webView().loadUrl(url)
                return
            }
        }
        fragment.requireActivity().finish()
    }

    /**
     * Copies the input stream into the file through a buffer requested from the pool with size
     * 65536. The buffer goes back to the pool on every exit. An IOException turns into false,
     * while any other throwable is rethrown after the output is closed.
     */
    override fun encode(data: Any?, file: File, options: EncodeOptions?): Boolean {
        val input = data as InputStream
        val pool = delegate as ArrayBufferPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            output.close()
        } catch (e: IOException) {
            try {
                output?.close()
            } catch (_: IOException) {
            }
            pool.put(buffer)
            return false
        } catch (e: Throwable) {
            try {
                output?.close()
            } catch (_: IOException) {
            }
            pool.put(buffer)
            throw e
        }
        try {
            output?.close()
        } catch (_: IOException) {
        }
        pool.put(buffer)
        return true
    }

    /**
     * Logs, then drops the last shown campaign from the shared InAppCache, so
     * handleOrientationChange finds nothing to re-render afterwards.
     */
    fun clearPendingAd() {
        LogPrinter.print(0, null, null, BridgeLog(this, 22), 7)
        InAppCache.lastShownCampaign = null
    }

    /**
     * editor.g(true) and the lookup of the editor's entry key both run under the cache's monitor,
     * so no code synchronized on the same cache runs between them. A found snapshot is wrapped,
     * and a miss returns null.
     */
    fun commitAndGet(): CacheSnapshot? {
        val editor = delegate as androidx.work.v_2
        val cache = editor.d as DiskLruStore
        val snapshot = synchronized(cache) {
            editor.g(true)
            cache.get((editor.b as CacheEntry).key)
        }
        if (snapshot != null) {
            return CacheSnapshot(snapshot)
        }
        return null
    }

    /**
     * Each Pangle interaction is logged first and then forwarded to the mediation callback if one
     * is set. With no callback, only the log happens.
     */
    override fun onAdClicked() {
        ADXLogUtil.logAdMobEvent("Pangle", "InterstitialAd", "Click")
        val callback: MediationAdCallback? = (delegate as PangleInterstitialAd).e
        callback?.reportAdClicked()
    }

    override fun onAdDismissed() {
        ADXLogUtil.logAdMobEvent("Pangle", "InterstitialAd", "Closed")
        val callback: MediationAdCallback? = (delegate as PangleInterstitialAd).e
        callback?.onAdClosed()
    }

    override fun onAdShowed() {
        ADXLogUtil.logAdMobEvent("Pangle", "InterstitialAd", "Impression")
        val ad = delegate as PangleInterstitialAd
        val callback: MediationAdCallback? = ad.e
        // onAdOpened is reported before reportAdImpression, and both happen only when a callback
        // exists.
        if (callback != null) {
            callback.onAdOpened()
            ad.e.reportAdImpression()
        }
    }

    /**
     * Only a ConnectionException schedules a retry. Any other failure is ignored here.
     */
    override fun onFailure(e: Exception) {
        if (e is ConnectionException) {
            val logger = TokenRefresher.logger
            logger.verbose("Failure to refresh token; scheduling refresh after failure")
            val refresher = (delegate as ObjectHolder).value as TokenRefresher
            val currentDelay = refresher.retryDelaySeconds.toInt()
            // Doubles the delay up to 960 seconds, anything else restarts at 30
            val nextDelay: Long = if (currentDelay != 30 && currentDelay != 60 && currentDelay != 120 &&
                currentDelay != 240 && currentDelay != 480
            ) {
                // Example: 480 becomes 960, 960 stays 960, and any value outside that ladder, such
                // as 0 or 45, falls back to 30.
                if (currentDelay != 960) 30L else 960L
            } else {
                val delay = refresher.retryDelaySeconds
                delay + delay
            }
            refresher.retryDelaySeconds = nextDelay
            val currentTimeMillis = System.currentTimeMillis()
            // The next refresh time is now plus the new delay in milliseconds. postDelayed uses
            // the same delay, so the logged time and the posted task agree.
            refresher.nextRefreshMillis = refresher.retryDelaySeconds * 1000L + currentTimeMillis
            logger.verbose("Scheduling refresh for " + refresher.nextRefreshMillis)
            refresher.handler.postDelayed(refresher.refreshTask, refresher.retryDelaySeconds * 1000L)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}

    /**
     * Response code 0, which the Install Referrer API uses for OK, reads the referrer and saves it
     * when it contains fb or facebook, then marks the referrer as updated. Code 2, feature not
     * supported, only marks it updated. Other codes write nothing.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = delegate as InstallReferrerClient
        // The FensaTix check comes first, so nothing runs for an instance it has flagged.
        if (FensaTix.isObjectCrashing(this)) {
            return
        }
        try {
            if (responseCode == 0) {
                val details: ReferrerDetails = try {
                    // A RemoteException here returns at once, before endConnection is reached.
                    client.installReferrer
                } catch (e: RemoteException) {
                    return
                }
                val referrerUrl = details.installReferrer
                // contains with ignoreCase false is case-sensitive, so FB or Facebook in upper
                // case does not match.
                if (referrerUrl != null && (referrerUrl.contains("fb", false) ||
                        referrerUrl.contains("facebook", false))
                ) {
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putString("install_referrer", referrerUrl).apply()
                }
                // The updated flag is written after any successful read, whether or not a referrer
                // was saved.
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            } else if (responseCode == 2) {
                FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            // Errors from endConnection are swallowed here, so they never reach
            // FensaTix.handleThrowable.
            try {
                client.endConnection()
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            // Any other throwable from the body goes to handleThrowable with this instance instead
            // of propagating.
            FensaTix.handleThrowable(this, e)
        }
    }

    /**
     * Shrinks the host by the given insets and shifts the canvas by left and top. A 100 x 50 size
     * with left 10, right 10, top 5 and bottom 5 becomes 80 x 40, and drawing moves by (10, 5).
     */
    fun resizeView(left: Float, top: Float, right: Float, bottom: Float) {
        val host = delegate as DrawHost
        val canvas = host.canvas()
        val newSize = SizeFactory.pack(
            SizeOps.width(host.size()) - (right + left),
            SizeOps.height(host.size()) - (bottom + top)
        )
        // The test is written as not-greater-or-equal, so NaN sizes are rejected too. When it
        // throws, neither the size nor the canvas has been changed.
        if (!(SizeOps.width(newSize) >= 0.0f) || !(SizeOps.height(newSize) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        host.setSize(newSize)
        canvas.translate(left, top)
    }

    /**
     * A network failure reports code 30000 with the exception message to the downloader.
     */
    override fun qdl(call: ud_2, e: IOException) {
        FileDownloader.notifyFailure(delegate as FileDownloader, 30000, e.message)
    }

    /**
     * Handles integer elements. Version and encoding IDs are validated and throw ParserError for
     * unsupported values, and the rest are stored on the extractor or its current track. IDs
     * without a case are ignored without an error.
     */
    @Throws(ParserError::class)
    fun readIntegerElement(readId: Int, value: Long) {
        val extractor = delegate as MkvExtractor
        if (readId == 20529) {
            if (value != 0L) {
                throw ParserError.malformed("ContentEncodingOrder $value not supported", null)
            }
            return
        }
        if (readId == 20530) {
            if (value != 1L) {
                throw ParserError.malformed("ContentEncodingScope $value not supported", null)
            }
            return
        }
        when (readId) {
            131 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.type = value.toInt()
            }
            136 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.flagDefault = value == 1L
            }
            // Converted with scaleTimecodeToUs, replacing the value readElement reset when the
            // block started.
            155 -> extractor.blockDurationUs = extractor.scaleTimecodeToUs(value)
            159 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.width = value.toInt()
            }
            179 -> {
                extractor.assertInCues(readId)
                extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value))
            }
            186 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.height = value.toInt()
            }
            215 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.number = value.toInt()
            }
            // The cluster time is added to every block's relative timecode in readElement.
            231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value)
            238 -> extractor.blockAdditionalId = value.toInt()
            241 -> {
                // Only the first cluster position of each cue point is kept, because the flag
                // blocks later ones.
                if (!extractor.seenClusterPositionForCurrentCuePoint) {
                    extractor.assertInCues(readId)
                    extractor.cueClusterPositions.add(value)
                    extractor.seenClusterPositionForCurrentCuePoint = true
                }
            }
            // Only the presence of this element is recorded; its value is not used.
            251 -> extractor.blockHasReferenceBlock = true
            16871 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> {
                if (value != 3L) {
                    throw ParserError.malformed("ContentCompAlgo $value not supported", null)
                }
            }
            17029 -> {
                if (value < 1L || value > 2L) {
                    throw ParserError.malformed("DocTypeReadVersion $value not supported", null)
                }
            }
            17143 -> {
                if (value != 1L) {
                    throw ParserError.malformed("EBMLReadVersion $value not supported", null)
                }
            }
            18401 -> {
                if (value != 5L) {
                    throw ParserError.malformed("ContentEncAlgo $value not supported", null)
                }
            }
            18408 -> {
                if (value != 1L) {
                    throw ParserError.malformed("AESSettingsCipherMode $value not supported", null)
                }
            }
            // Stored as an absolute position by adding the segment content start.
            21420 -> extractor.seekEntryPosition = value + extractor.segmentContentPosition
            21432 -> {
                val mode = value.toInt()
                extractor.assertInTrackEntry(readId)
                // Maps 0 to 0, 1 to 2, 3 to 1 and 15 to 3. Any other mode leaves stereoMode
                // unchanged.
                when (mode) {
                    0 -> extractor.currentTrack.stereoMode = 0
                    1 -> extractor.currentTrack.stereoMode = 2
                    3 -> extractor.currentTrack.stereoMode = 1
                    15 -> extractor.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.flagForced = value == 1L
            }
            21945 -> {
                extractor.assertInTrackEntry(readId)
                // 1 maps to 2 and 2 maps to 1. Other values keep the previous colorRange.
                when (value.toInt()) {
                    1 -> extractor.currentTrack.colorRange = 2
                    2 -> extractor.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                extractor.assertInTrackEntry(readId)
                // 1, 6 and 7 share the value 3, 16 gives 6 and 18 gives 7. -1 marks no match and
                // leaves colorTransfer as it was.
                val colorTransfer = when (value.toInt()) {
                    1, 6, 7 -> 3
                    16 -> 6
                    18 -> 7
                    else -> -1
                }
                if (colorTransfer != -1) {
                    extractor.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                extractor.assertInTrackEntry(readId)
                // hasColorInfo is set even when the primaries value has no mapping and colorSpace
                // stays unchanged.
                extractor.currentTrack.hasColorInfo = true
                val colorSpace = ColorMapping.colorSpaceForPrimaries(value.toInt())
                if (colorSpace != -1) {
                    extractor.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
            21998 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.codecDelayNs = value
            }
            22203 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                extractor.assertInTrackEntry(readId)
                extractor.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> extractor.blockGroupDiscardPaddingNs = value
            30321 -> {
                extractor.assertInTrackEntry(readId)
                // Only types 0 to 3 are copied; any other projection type is ignored.
                when (value.toInt()) {
                    0 -> extractor.currentTrack.projectionType = 0
                    1 -> extractor.currentTrack.projectionType = 1
                    2 -> extractor.currentTrack.projectionType = 2
                    3 -> extractor.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                extractor.assertInTrackEntry(readId)
                // This per-sample duration spaces the laced samples of ID 163 blocks in
                // readElement.
                extractor.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> extractor.timecodeScale = value
        }
    }

    /**
     * Re-renders in-app content when the current activity has the tracked class name but its
     * orientation changed, then records the activity name and orientation for the next call. When
     * inAppShown is true, each pending campaign is dismissed, the pending set is cleared, and the
     * last shown campaign is also dismissed before its re-render job is queued.
     */
    fun handleOrientationChange(inAppShown: Boolean) {
        val state = delegate as ConfigurationState
        LogPrinter.print(0, null, null, FlagLog(this, inAppShown, 12), 7)
        // With no current activity, the method returns before comparing or recording anything.
        val activity = ActivityTracker.currentActivity() ?: return
        LogPrinter.print(0, null, null, BridgeLog(this, 23), 7)
        // A change counts only for the same activity class. A different class is only recorded
        // below.
        if (activity.javaClass.name == state.activityName &&
            state.orientation != activity.resources.configuration.orientation
        ) {
            LogPrinter.print(0, null, null, BridgeLog(this, 24), 7)
            LogPrinter.print(0, null, null, FlagLog(this, inAppShown, 11), 7)
            if (inAppShown) {
                val iterator = InAppCache.pendingCampaigns.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        InAppCache.pendingCampaigns.clear()
                        break
                    }
                    val campaign = iterator.next() as CampaignRef
                    val sdkInstance = SdkInstanceRegistry.getInstance(campaign.instanceId) ?: break
                    SdkLogger.log(sdkInstance.logger, 0, null, null, CampaignLog(this, campaign, 0), 7)
                    InAppControllers.forInstance(sdkInstance).viewHandler.dismissForActivity(activity, campaign)
                }
            }
            // The re-render job is queued whenever the last shown campaign's SDK instance is
            // registered, whatever inAppShown is. Only the dismiss depends on inAppShown.
            val lastCampaign = InAppCache.lastShownCampaign
            if (lastCampaign != null) {
                val sdkInstance = SdkInstanceRegistry.getInstance(lastCampaign.instanceId)
                if (sdkInstance != null) {
                    if (inAppShown) {
                        InAppControllers.forInstance(sdkInstance).viewHandler.dismissForActivity(activity, lastCampaign)
                    }
                    sdkInstance.taskHandler.j(
                        TaskJob(
                            "RE_RENDER_INAPP_ON_ORIENTATION_CHANGE",
                            false,
                            DeferredAction(3, activity, sdkInstance)
                        )
                    )
                }
            }
        }
        // Recording runs after the comparison, so the next call compares against the state seen by
        // this call.
        try {
            val name = activity.javaClass.name
            if (name != state.activityName) {
                state.activityName = name
            }
            state.orientation = activity.resources.configuration.orientation
            LogPrinter.print(0, null, null, StatusLog(this, 27), 7)
        } catch (e: Throwable) {
            LogPrinter.print(1, e, null, BridgeLog(this, 29), 4)
            InAppCache.lastShownCampaign = null
            InAppCache.pendingCampaigns.clear()
        }
    }

    override fun setExtras(extras: Bundle?) {
        (delegate as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * Only translates the canvas. Unlike resizeView, it leaves the host size as it is.
     */
    fun setOffset(left: Float, top: Float) {
        (delegate as DrawHost).canvas().translate(left, top)
    }

    /**
     * A failed token task becomes a failed Task carrying the same exception. A successful one
     * passes its String result to continueWithToken.
     */
    override fun then(task: Task<Any?>): Any? {
        val flow = delegate as RecaptchaFlow
        if (!task.isSuccessful) {
            val exception = task.exception
            com.google.android.gms.common.internal.g0_2.j(exception)
            "Failed to get Recaptcha token, error - ".plus(exception?.message.toString())
            return Tasks.forException<Any?>(exception!!)
        }
        return flow.continueWithToken(task.result as String)
    }

    /**
     * Streams the response body into the downloader's output file in 8192-byte chunks, starting at
     * startOffset.
     */
    override fun qdl(call: ud_2, response: rdp?) {
        if (response == null) {
            // A null response reports 30002 and returns before the try, so the cleanup in finally
            // does not run.
            FileDownloader.notifyFailure(delegate as FileDownloader, 30002, "response is empty")
            return
        }
        val downloader = delegate as FileDownloader
        var stream: InputStream? = null
        var body: bjy? = null
        try {
            // An unsuccessful response reports its own code and message. The finally block still
            // closes everything, and completion is not reported because successful is false.
            downloader.successful = response.mml()
            if (!downloader.successful) {
                FileDownloader.notifyFailure(downloader, response.lnr(), response.mzz())
                return
            }
            body = response.mo()
            if (downloader.successful && body != null) {
                // The total length includes the bytes before startOffset, so a resumed download is
                // compared against the full size.
                downloader.totalLength = body.qdl() + downloader.startOffset
                stream = body.lnr()
            }
            if (stream != null) {
                val buffer = ByteArray(8192)
                // position is the absolute file offset for the next write. It starts at
                // startOffset, so resumed data lands after the bytes already present.
                var position = downloader.startOffset
                var totalRead = 0L
                while (true) {
                    var filled = 0
                    while (true) {
                        // Each read fills the buffer from filled onward, so a short read keeps the
                        // earlier bytes in place until the flush.
                        val read = stream.read(buffer, filled, 8192 - filled)
                        if (read == -1) {
                            downloader.tracker.jtx()
                            // End of stream returns through finally, which reports completion only
                            // when the target file's length equals totalLength.
                            return
                        }
                        filled += read
                        totalRead += read.toLong()
                        // Write out when the buffer is full or the whole body has arrived
                        val flush = totalRead % 8192L == 0L ||
                            totalRead == downloader.totalLength - downloader.startOffset
                        downloader.tracker.yt()
                        downloader.tracker.jtx()
                        // Example: with 20000 bytes expected after startOffset, flushes happen at
                        // 8192, 16384 and 20000, writing 8192, 8192 and 3616 bytes.
                        if (flush) {
                            // Seek and write run under downloader.lock, so no other writer
                            // synchronized on the same lock moves the file pointer between them.
                            synchronized(downloader.lock) {
                                val file = downloader.outputFile
                                val offset = position.toInt()
                                downloader.tracker.yt()
                                try {
                                    file.seek(offset.toLong())
                                    file.write(buffer, 0, filled)
                                } catch (e: Throwable) {
                                    throw e
                                }
                                position += filled.toLong()
                            }
                            // After a flush the inner loop restarts with an empty buffer.
                            break
                        }
                    }
                }
            }
            // Reached only when there is no body stream, because the read loop ends only by
            // returning or throwing.
            FileDownloader.notifyFailure(downloader, 30003, "input_stream is empty")
        } catch (e: Throwable) {
            // Any throwable while reading or writing reports 30001 with its message.
            FileDownloader.notifyFailure(downloader, 30001, e.message)
        } finally {
            // Cleanup closes the stream, the body and the response in that order. Any error here,
            // including one from the completion check, is swallowed.
            try {
                stream?.close()
                body?.close()
                response.close()
                if (downloader.successful && downloader.targetFile.length() == downloader.totalLength) {
                    FileDownloader.notifyComplete(downloader)
                }
            } catch (_: Throwable) {
            }
        }
    }
}
