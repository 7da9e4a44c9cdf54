/*
 * Adapts one target object to many callback interfaces, so a single class can act as a consumer,
 * task continuation, download callback, insets listener and more. Each method casts target to the
 * type that callback expects and forwards the call to it, so a target of the wrong type fails with
 * ClassCastException. Where one interface method serves several uses, kind picks the branch; only
 * onComplete and then(value) read it. The download callback parses a model file, renames its
 * tensors and then starts rule loading for each queued ModelTask.
 */
package app.dispatch2

import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.view.View
import app.arch.ValueMapper
import app.auth.InstallationToken
import app.download.FileDownloadCallback
import app.download.FileDownloadTask
import app.insets.InsetsListener
import app.insets.InsetsSnapshot
import app.media.SeekTimeConverter
import app.media.StreamMetadata
import app.mediautil.MathUtil
import app.ml.Model
import app.ml.ModelTask
import app.ml.ModelUtils
import app.ml.RuleDownloadHandler
import app.ml.Tensor
import app.remoteconfig.ConfigResult
import app.remoteconfig.FetchedConfig
import app.report.ErrorReport
import app.rx.RxBiFunction
import app.rx.RxConsumer
import app.rx.RxFunction
import app.fensatix.FensaTix
import app.text.Strings
import co.vellezo.offerwall.data.source.AdRepository
import com.adxcorp.ads.common.MaxBiddingKitListener
import com.adxcorp.ads.mediation.controller.AdController
import com.applovin.impl.AdResponse
import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.moloco.sdk.internal.publisher.h0_2
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.ScheduledFuture
import org.json.JSONObject

class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    RxConsumer<Any?>, FileDownloadCallback, SeekTimeConverter, SuccessContinuation<Any?, Any?>,
    RxFunction<Any?, Any?>, RxBiFunction<Any?, Any?, Any?>, MaxBiddingKitListener, ValueMapper<Any?, Any?>,
    com.applovin.impl.sdk.c_2.b_2, OnCompleteListener<Any?>, com.facebook.internal.FeatureCallback, IUnityAdsTokenListener,
    OnSuccessListener<Any?>, Continuation<Any?, Any?>, InsetsListener {

    /**
     * Target must be a d_2 instance; the result is passed with it to d_2.b.
     */
    override fun a(result: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, result)
    }

    /**
     * The value returned by the lambda is discarded.
     */
    override fun accept(value: Any?) {
        // every consumer kind wraps a one-argument lambda
        @Suppress("UNCHECKED_CAST")
        val block = target as (Any?) -> Any?
        block(value)
    }

    override fun apply(value: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.M(target as com.applovin.impl.sdk.ad.e_2, value as AdResponse)
    }

    /**
     * Converts microseconds to a sample index and clamps it to the valid range. For example,
     * 2,000,000 µs at 44,100 Hz gives 88,200; if totalSamples is 50,000, the result is clamped to
     * 49,999. Negative inputs clamp to 0.
     */
    override fun toTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        return MathUtil.clamp(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        return AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
    }

    override fun onAdLoadResult(success: Boolean, message: String?) {
        AdController.d(target as AdController, success, message)
    }

    override fun onComplete(task: Task<Any?>) {
        // Kinds 20, 25 and 26 have their own targets. Any other kind treats target as a
        // ScheduledFuture and cancels it without interrupting a running task.
        when (kind) {
            20 -> PushNotificationsPlugin.c(target as PushNotificationsPlugin, task)
            25 -> com.google.firebase.messaging.y_2.b(target as Intent)
            // Completes the delivery with a null result, whatever the outcome of the finished
            // task.
            26 -> (target as com.google.firebase.messaging.IntentDelivery).completion.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * When enabled, message is turned into an ErrorReport. The report is written only if it has
     * both a message and a timestamp. Any exception while building or writing it is swallowed.
     */
    override fun onCompleted(enabled: Boolean) {
        val message = target as String?
        if (enabled) {
            try {
                val report = ErrorReport(message)
                if (report.message != null && report.timestamp != null) {
                    h0_2.M(report.fileName, report.toString())
                }
            } catch (e: Exception) {
                // a report that cannot be built or written is dropped
            }
        }
    }

    /**
     * Acts only when messaging.e.b() is true and subscriber.h.a() is non-null. The flag g is read
     * while holding the subscriber's lock, and f(0L) is called only when that flag is false.
     */
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as com.google.firebase.messaging.v_2
        if (messaging.e.b() && subscriber.h.a() != null) {
            val syncing = synchronized(subscriber) { subscriber.g }
            if (!syncing) {
                subscriber.f(0L)
            }
        }
    }

    /**
     * A null token is forwarded as an empty string rather than null.
     */
    override fun onUnityAdsTokenReady(token: String?) {
        (target as SignalCallbacks).onSuccess(token ?: "")
    }

    /**
     * With kind 13, value is cast to FetchedConfig only to check its type, and the task resolves
     * to the target ConfigResult. Any other kind adds the installation token as a request header
     * on the target connection and resolves to null.
     */
    override fun then(value: Any?): Task<Any?> {
        return when (kind) {
            13 -> {
                val result = target as ConfigResult
                value as FetchedConfig
                Tasks.forResult<Any?>(result)
            }
            else -> {
                (target as HttpURLConnection).setRequestProperty(
                    "X-Goog-Firebase-Installations-Auth",
                    (value as InstallationToken).token
                )
                Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * target must be a list of ModelTask. Rule loading starts only if the downloaded file parses,
     * renames and builds into a Model. Otherwise nothing further happens.
     */
    override fun onDownloaded(file: File) {
        val slaves = target as ArrayList<*>
        Model.nameMapping
        // model file: 4-byte little-endian header length, JSON header of tensor shapes, then float data
        val weights: HashMap<String, Tensor>? = run parse@{
            // While FensaTix flags ModelUtils, parsing is skipped and no model is built.
            if (FensaTix.isCrashing(ModelUtils::class.java)) {
                return@parse null
            }
            try {
                try {
                    // The buffer is sized from available(), so the whole file is read in one pass
                    // before parsing.
                    val stream: InputStream = FileInputStream(file)
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // At least four bytes are needed for the header-length prefix.
                    if (available < 4) {
                        return@parse null
                    }
                    // Example: leading bytes 10 00 00 00 give headerLength 16, so tensor data
                    // starts at offset 20.
                    val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = headerBuffer.getInt()
                    var offset = headerLength + 4
                    // The file must hold the whole JSON header, or no model is built.
                    if (available < offset) {
                        return@parse null
                    }
                    val header = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                    // An empty header object makes names() return null. The resulting exception is
                    // caught and gives null.
                    val names = header.names()
                    val count = names.length()
                    val keys = arrayOfNulls<String>(count)
                    for (index in 0 until count) {
                        keys[index] = names.getString(index)
                    }
                    // Keys are sorted, so tensor blocks are read in alphabetical name order and
                    // the file must store them in that order. Example: with header
                    // {"b":[2],"a":[3,2]}, "a" takes 6 floats (24 bytes) from offset 20, then "b"
                    // takes 2 floats (8 bytes) from offset 44.
                    if (count > 1) {
                        Arrays.sort(keys)
                    }
                    val result = HashMap<String, Tensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeJson = header.getJSONArray(key)
                        val rank = shapeJson.length()
                        val shape = IntArray(rank)
                        // The element count is the product of all dimensions, and a rank-0 shape
                        // counts as one element.
                        var size = 1
                        for (dim in 0 until rank) {
                            shape[dim] = shapeJson.getInt(dim)
                            size *= shape[dim]
                        }
                        // Each element is a 4-byte little-endian float.
                        val byteCount = size * 4
                        val next = offset + byteCount
                        // A truncated data block discards the whole model, not just this tensor.
                        // Bytes left after the last tensor are ignored.
                        if (next > available) {
                            return@parse null
                        }
                        val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = Tensor(shape)
                        buffer.asFloatBuffer().get(tensor.data, 0, size)
                        result[key] = tensor
                        offset = next
                    }
                    result
                } catch (e: Exception) {
                    null
                }
            } catch (e: Throwable) {
                // Exceptions are already turned into null by the inner catch. Only other
                // Throwables reach FensaTix here.
                FensaTix.handle(ModelUtils::class.java, e)
                null
            }
        }
        val renamedWeights: HashMap<String, Tensor>? = run rename@{
            if (weights == null) {
                return@rename null
            }
            val result = HashMap<String, Tensor>()
            // If the mapping is flagged, or reading it throws, tensors keep their file names. A
            // thrown error is reported to FensaTix.
            val mapping: Map<*, *>? = if (!FensaTix.isCrashing(Model::class.java)) {
                try {
                    Model.nameMapping
                } catch (e: Throwable) {
                    FensaTix.handle(Model::class.java, e)
                    null
                }
            } else {
                null
            }
            // Names missing from the mapping are kept unchanged. If two names map to the same key,
            // whichever comes later in HashMap iteration replaces the other.
            for ((name, tensor) in weights) {
                var key = name
                if (mapping != null && mapping.containsKey(name)) {
                    // a mapped name without a value drops the whole model
                    key = mapping[name] as String? ?: return@rename null
                }
                result[key] = tensor
            }
            result
        }
        val model: Model? = if (renamedWeights != null) {
            // If the Model constructor throws, the model is dropped and no task is processed.
            try {
                Model(renamedWeights)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            val size = slaves.size
            var index = 0
            // Each task builds its rule file name from its use case and version id inside the
            // model directory.
            while (index < size) {
                val task = slaves[index] as ModelTask
                index++
                val builder = StringBuilder().append(task.useCase).append('_')
                val ruleFileName = Strings.concat(task.versionId, "_rule", builder)
                val ruleUrl = task.ruleUrl
                val handler = RuleDownloadHandler(0, task, model)
                val ruleFile = File(ModelUtils.modelDir(), ruleFileName)
                // A missing rule file with a URL is downloaded asynchronously, and the handler
                // runs when the download finishes. Otherwise the handler runs at once on the local
                // file, even if that file does not exist because there is no URL.
                if (ruleUrl != null && !ruleFile.exists()) {
                    FileDownloadTask(ruleUrl, ruleFile, handler).execute()
                    continue
                }
                handler.onDownloaded(ruleFile)
            }
        }
    }

    /**
     * Forwards both arguments, with the target two-argument function, to AdRepository.e.
     */
    override fun apply(first: Any?, second: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return AdRepository.e(target as Function2<Any?, Any?, Any?>, first, second)
    }

    /**
     * getResult rethrows an IOException failure from the task directly. The bundle is then checked
     * in order: registration_id, then unregistered, then error. "RST" becomes INSTANCE_ID_RESET,
     * any other error text becomes the exception message, and a bundle with none of these fields
     * fails as SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        val result: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val registrationId = result.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = result.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        result.toString()
        Throwable()
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
