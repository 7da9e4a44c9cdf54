/*
 * Adapts one delegate object to many unrelated callback interfaces: each method casts `delegate`
 * to the type it needs and forwards to it. The paths include codec scoring, lambda dispatch, a
 * gzip JSON upload over HTTP, activity-result handling, rich-content commits, SQLite event-store
 * maintenance, vsync timing and task continuations. Methods that several interfaces share
 * (`accept`, `onResult`, `execute`, `then`) branch on `kind`, so the constructor pair must match
 * the interface the caller invokes. A mismatched delegate type fails with ClassCastException at
 * the first cast. The handler keeps no mutable state of its own, so calls may come in any order.
 */
package app.integration

import app.offerwall.action.CompletionLambda

import app.common.InputContent
import app.common.ValueLambda

import offerwall.sort.InstallCleanup

import ab.PermissionResultTask

import af.TransportRequest

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display

import androidx.activity.result.ActivityResult

import bj.CursorLambda

import co.telrenix.plugins.adx.AdXPlugin

import com.adxcorp.ads.ADXSdk
import com.adxcorp.gdpr.ADXGDPR
import com.google.android.exoplayer2.Format
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.o_2
import com.kakao.sdk.auth.TalkAuthCodeActivity
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.AuthErrorResponse
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.moengage.pushbase.internal.activity.PermissionActivity

import ui.animation.ContentBuilder
import ui.animation.LegacyContentBuilder
import ui.animation.ViewContentHelper

import app.offerwall.detail.EventLambda
import app.offerwall.detail.ResultLambda

import ei.DeferredHandler
import ei.DependencyProvider

import pushbase.permission.PermissionLogMessage

import app.handlers.QueryLambda

import h.ResultCallback

import h3.InputContentImpl

import app.offerwall.detail2.UpdateLambda

import hc.BackendResponse
import hc.CctBackend

import hd.Pipeline
import hd.PipelineResult

import i2.FutureCompleter
import i2.FutureResolver

import app.web.FileChooserHandler

import ic.LogBatch
import ic.LogResponse

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import jc.TransportContext

import jh.LazyHolder

import ld.CodecInfo
import ld.CodecQueryException
import ld.CodecScorer

import lu.CoroutineJob
import lu.DeferredValue

import app.config.ClientMetrics
import app.config.DropReason

import mf.PermissionCallbacks

import mh.InstallResult

import app.offerwall.routing.ItemLambda

import o.ContentEditText

import oe.LogHelper

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

import pc.Uploader
import pc.WorkInitializer

import pe.FrameReleaseHelper

import qc.EventStore
import qc.MetricsStore
import qc.SqliteEventStore

import qk.JsonParser

import app.moengage.inapp.LogDispatcher

import app.task.CriticalSection

import app.cache.BackgroundExecutor

import app.inapp2.ContentBuilderApi31

import sg.ValueMapper

import ts.ValueConsumer

import xh.EncodingException

import za.LogUtil

import zh.JsonEncoderConfig
import zh.JsonEncoderContext

/**
 * Both fields are fixed at construction; `kind` is read only by `accept`, `onResult`, `execute`
 * and `then`, and every other method ignores it.
 */
class MultiCallbackHandler(
    val delegate: Any,
    val kind: Int,
) : FutureResolver,
    ValueConsumer,
    ResultCallback,
    EventListener.Factory,
    ValueMapper,
    DeferredHandler,
    CodecScorer,
    ADXSdk.OnInitializedListener,
    Continuation<Any?, Any?>,
    CriticalSection {

    /**
     * A failed capability query scores -1, below an unsupported codec (0), so the three outcomes
     * stay distinguishable for whatever ranks by this score.
     */
    override fun score(o1: Any?): Int {
        val format = delegate as Format
        val info = o1 as CodecInfo
        return try {
            if (info.isFormatSupported(format)) 1 else 0
        } catch (e: CodecQueryException) {
            -1
        }
    }

    /**
     * Kinds 2 and 3 share the EventLambda path and 9 and 10 share UpdateLambda; any kind not
     * listed, including 0, casts the delegate to ValueLambda.
     */
    override fun accept(o1: Any?) {
        when (kind) {
            1 -> (delegate as CompletionLambda).invoke(o1)
            2 -> (delegate as EventLambda).invoke(o1)
            3 -> (delegate as EventLambda).invoke(o1)
            4 -> (delegate as ResultLambda).invoke(o1)
            9 -> (delegate as UpdateLambda).invoke(o1)
            10 -> (delegate as UpdateLambda).invoke(o1)
            21 -> (delegate as ItemLambda).invoke(o1)
            else -> (delegate as ValueLambda).invoke(o1)
        }
    }

    /**
     * The argument is returned unchanged; the two casts act only as type checks and throw
     * ClassCastException on a mismatch.
     */
    override fun apply(o1: Any?): Any? {
        val pipeline = delegate as Pipeline
        val result = o1 as PipelineResult
        return result
    }

    /**
     * The job gets a CompletionLambda built from kind 6, the completer and the job itself as its
     * completion handler; the returned string is a fixed label, not the job's value.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        val job: CoroutineJob = delegate as DeferredValue
        job.invokeOnCompletion(CompletionLambda(6, completer, job))
        return "Deferred.asListenableFuture"
    }

    /**
     * Builds the request body in the same step as the connection, then maps every outcome into
     * BackendResponse(status, redirect URL or null, next-request wait in ms).
     */
    @Throws(IOException::class)
    fun sendRequest(request: TransportRequest): BackendResponse {
        val backend = delegate as CctBackend
        val url = request.url as URL
        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url)
        }
        val httpURLConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend so
        // callers can tune it.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = backend.readTimeout
        httpURLConnection.doOutput = true
        // Redirects are not followed automatically, so a 301/302/307 reaches the status check
        // below and its Location is handed back instead of being replayed with the POST body.
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is sent only when the request carries a key; a null key simply omits it.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // The request body is written as gzip-compressed JSON.
        try {
            // `use` closes the gzip stream before the connection stream, and closing the gzip
            // stream writes its trailer, so the whole body must be encoded inside this block.
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.dataEncoder
                    val body = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.encoder as JsonEncoderConfig
                    // A fresh encoder context is built per request from the configured object
                    // encoders, value encoders, fallback and null-skipping flag.
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.encode(body)
                    context.finish()
                    // The BufferedWriter itself is never closed, so this flush is what moves its
                    // buffered JSON into the gzip stream before that stream closes.
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // stay ahead of the IOException catch to map to 500 rather than 400.
            LogUtil.tag("CctTransportBackend")
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            LogUtil.tag("CctTransportBackend")
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            LogUtil.tag("CctTransportBackend")
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            LogUtil.tag("CctTransportBackend")
            return BackendResponse(400, null, 0L)
        }

        // Reading the status blocks until the server answers, and it happens only after the body
        // was fully written.
        val responseCode = httpURLConnection.responseCode
        if (Log.isLoggable(LogUtil.tag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        LogUtil.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"))
        // Any status that is neither a redirect nor 200 returns at once with no wait hint; only
        // 200 reads a body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return BackendResponse(responseCode, null, 0L)
            }
            // The body is gunzipped only when the server labels it gzip; an unlabelled plain JSON
            // body is parsed as is, and its `nextRequestWaitMillis` becomes the third response
            // field.
            httpURLConnection.inputStream.use { inputStream ->
                val stream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use { stream1 ->
                    val nextRequestMillis =
                        LogResponse.parse(BufferedReader(InputStreamReader(stream1))).nextRequestWaitMillis
                    return BackendResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Redirects carry the new target in the Location header.
        val headerField = httpURLConnection.getHeaderField("Location")
        return BackendResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * Replaces the value in the delegate's reference with what the provider returns; that value
     * must itself be a LazyHolder or the cast throws.
     */
    override fun handle(provider: DependencyProvider) {
        (delegate as LazyHolder).reference.set(provider.get() as LazyHolder)
    }

    override fun create(call: Call): EventListener = Util.a(delegate as EventListener, call)

    /**
     * Kind 6 handles a permission answer, kind 13 a file-chooser result, and any other kind a talk
     * sign-in result.
     */
    override fun onResult(o1: Any?) {
        when (kind) {
            6 -> {
                val permissionActivity = delegate as PermissionActivity
                val booleanValue = o1 as Boolean
                try {
                    // The background task is queued with the raw answer before the grant or deny
                    // callbacks run, whatever the answer was.
                    BackgroundExecutor.getExecutor().execute(PermissionResultTask(booleanValue))
                    if (booleanValue) {
                        LogDispatcher.log(0, null, null, PermissionLogMessage(permissionActivity, 7), 7)
                        val applicationContext = permissionActivity.applicationContext
                        PermissionCallbacks.onGranted(applicationContext, permissionActivity.intent.extras)
                    } else {
                        LogDispatcher.log(0, null, null, PermissionLogMessage(permissionActivity, 8), 7)
                        val applicationContext2 = permissionActivity.applicationContext
                        PermissionCallbacks.onDenied(applicationContext2, permissionActivity.intent.extras)
                    }
                    // If anything above throws before `finish`, the catch only logs, so the
                    // activity is not finished by this path.
                    LogDispatcher.log(0, null, null, PermissionLogMessage(permissionActivity, 9), 7)
                    permissionActivity.finish()
                } catch (e: Throwable) {
                    LogDispatcher.log(1, e, null, PermissionLogMessage(permissionActivity, 10), 4)
                }
            }

            // Only a -1 (OK) result whose intent carries a data string yields a one-element Uri
            // array; a cancel or missing data delivers null to the callback.
            13 -> {
                val handler = delegate as FileChooserHandler
                val result = o1 as ActivityResult
                val i = result.resultCode
                val intent = result.data
                var uriArr2: Array<Uri>? = null
                if (i == -1) {
                    if (intent != null) {
                        intent.dataString?.let {
                            uriArr2 = arrayOf(Uri.parse(it))
                        }
                    }
                }
                val valueCallback = handler.filePathCallback
                valueCallback?.onReceiveValue(uriArr2)
                // Clearing the callback after delivery means a second result finds null and
                // delivers nothing.
                handler.filePathCallback = null
            }

            else -> {
                // A null intent or a result code of 0 falls through to a Cancelled error; any code
                // other than 0 or -1 throws IllegalArgumentException.
                val talkAuthCodeActivity = delegate as TalkAuthCodeActivity
                val result = o1 as ActivityResult

                val bundle = Bundle()
                val data = result.data
                if (data != null) {
                    val resultCode = result.resultCode
                    if (resultCode != 0) {
                        if (resultCode != -1) {
                            throw IllegalArgumentException()
                        }
                        val extras2 = data.extras
                        // An OK result without extras is reported as an Unknown client error and
                        // the activity is left for the caller to close.
                        if (extras2 == null) {
                            talkAuthCodeActivity.f(
                                ClientError(
                                    ClientErrorCause.Unknown,
                                    "No result from KakaoTalk."
                                )
                            )
                            return
                        }

                        val string = extras2.getString(talkAuthCodeActivity.c)
                        val string2 = extras2.getString(talkAuthCodeActivity.d)
                        // An "access_denied" error counts as a user cancel; any other error string
                        // is parsed into a cause (Unknown if parsing yields null) and reported
                        // with 302 and a description defaulting to "no error description".
                        if (string == "access_denied") {
                            talkAuthCodeActivity.f(ClientError(ClientErrorCause.Cancelled))
                            return
                        }

                        if (string != null) {
                            val cause = JsonParser.fromJson(string, AuthErrorCause::class.java) as AuthErrorCause?
                            talkAuthCodeActivity.f(
                                AuthError(
                                    302, (cause ?: AuthErrorCause.Unknown), AuthErrorResponse(
                                        string, string2
                                            ?: "no error description"
                                    )
                                )
                            )
                            return
                        }

                        // On success the redirect URL is passed back under "key.url" with code -1,
                        // and the activity then closes with no transition animation.
                        bundle.putParcelable(
                            "key.url",
                            Uri.parse(extras2.getString("com.kakao.sdk.talk.redirectUrl"))
                        )
                        val receiver = talkAuthCodeActivity.a
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property resultReceiver has not been initialized"
                            )

                        receiver.send(-1, bundle)
                        talkAuthCodeActivity.finish()
                        talkAuthCodeActivity.overridePendingTransition(0, 0)
                        return
                    }
                }

                talkAuthCodeActivity.f(ClientError(ClientErrorCause.Cancelled))
            }
        }
    }

    /**
     * Returns true only when the view consumed all of the committed content, and false when
     * permission fails or any content is left over.
     */
    fun onCommitContent(content: InputContent, i: Int, opts: Bundle?): Boolean {
        val view = delegate as ContentEditText
        var bundle = opts
        val i1 = Build.VERSION.SDK_INT
        // Read permission for the content must be granted before it is passed on.
        if (i1 >= 25 && (i and 1) != 0) {
            try {
                (content.impl as InputContentImpl).requestPermission()
            } catch (e: Exception) {
                // If the grant fails, the commit is rejected and nothing reaches the view.
                return false
            }
            val parcelable = (content.impl as InputContentImpl).getInputContentInfo() as Parcelable
            // The caller's options are copied, not modified, before the content-info extra is
            // added; null options start a new bundle.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = content.impl as InputContentImpl
        // The clip holds a single item: the content URI, labelled with the content's description.
        val data = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val builder: ContentBuilder
        // API 31+ uses the platform-backed builder and older versions set the legacy fields
        // directly; both get the same source value 2.
        if (i1 >= 31) {
            builder = ContentBuilderApi31(data, 2)
        } else {
            val legacy = LegacyContentBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = 2
        }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(bundle)
        // A null remainder means the view accepted everything; any leftover content makes the
        // commit report false.
        return ViewContentHelper.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Kind 25 reads dropped-event metrics, 26 purges old events, 27 resets metrics after an
     * upload, and any other kind schedules stored contexts.
     */
    override fun execute(): Any? {
        when (kind) {
            // The builder is reset and passed with an empty map to the cursor lambda;
            // `endTransaction` in the finally block rolls back unless `setTransactionSuccessful`
            // was reached.
            25 -> {
                val store = (delegate as MetricsStore) as SqliteEventStore
                val builder = o_2(8, false)
                builder.c = null
                builder.d = ArrayList()
                builder.e = null
                builder.b = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                database.beginTransaction()
                try {
                    val metrics = SqliteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorLambda(store, map, builder, 13)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }

            26 -> {
                // Removes events older than the clean-up age, counting them as dropped.
                val store = (delegate as EventStore) as SqliteEventStore
                // With the clock at 1,000,000 ms and a clean-up age of 600,000, the cutoff is
                // "400000", so rows stamped before 400000 are counted per transport and then
                // deleted.
                val cutoff = (store.clock.time() - store.config.cleanUpAge).toString()
                val database = store.database()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff)
                    val cursor =
                        database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The same bound argument is used for the count and the delete inside one
                    // transaction, so the rows recorded as dropped are the rows removed; the
                    // deleted row count is returned.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }

            // Dropped counters are cleared and the upload time stamped in one transaction, so a
            // rollback keeps both unchanged together.
            27 -> {
                val store = (delegate as Uploader).metricsStore as SqliteEventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                // Contexts are read through the store's transaction helper with QueryLambda(24),
                // then each is handed to the scheduler with 1 and false.
                val initializer = delegate as WorkInitializer
                val contexts = (initializer.eventStore as SqliteEventStore).inTransaction(QueryLambda(24)) as Iterable<TransportContext>
                for (context in contexts) {
                    initializer.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * At 60 Hz the vsync duration is 1e9/60 = 16,666,666 ns, and the offset is 80% of that:
     * 13,333,332 ns.
     */
    fun updateRefreshRate(display: Display?) {
        val helper = delegate as FrameReleaseHelper
        if (display != null) {
            helper.vsyncDurationNs = (1.0E9 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
            return
        }
        // Without a display, both fields get the same fixed negative value after a warning.
        LogHelper.warn()
        helper.vsyncDurationNs = -9223372036854775807L
        helper.vsyncOffsetNs = -9223372036854775807L
    }

    /**
     * Forwards the completion flag and consent state, together with the delegate plugin, to the
     * plugin's static handler.
     */
    override fun onCompleted(z: Boolean, state: ADXGDPR.ADXConsentState) {
        AdXPlugin.onSdkInitialized(delegate as AdXPlugin, z, state)
    }

    /**
     * Kind 17 returns true whenever the task succeeded, deleting the result file first, and the
     * delete outcome does not change the result; other kinds count down the latch whatever the
     * task outcome and return null.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            17 -> {
                delegate as InstallCleanup
                val z: Boolean
                if (task.isSuccessful) {
                    val result = task.result as InstallResult
                    val name = result.name
                    val file = result.file
                    if (file.delete()) {
                        file.path
                    } else {
                        file.path
                    }
                    z = true
                } else {
                    task.exception
                    z = false
                }
                return z
            }

            else -> {
                (delegate as CountDownLatch).countDown()
                return null
            }
        }
    }
}
