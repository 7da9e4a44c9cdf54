/*
 * Packs many small callback roles into one class. Each instance holds an integer kind and a target
 * object, and each interface method casts target to the type its role needs, so calling a method
 * whose cast does not match the target throws ClassCastException. collect, get and then(Task)
 * branch on kind. The networking path runs from postRequest through attachBranchKey to
 * postWithRetry, which recurses with a higher retry number on 5xx responses, timeouts and I/O
 * errors; parseResponse then turns the raw HttpResult into an ApiResponse. loadBranchConfig builds
 * one shared instance holding the parsed branch.json, which hasConfigKey and getUseTestInstance
 * read.
 */
package app.sdk

import actions.DeferredAction
import analytics.DefaultEventConnector
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.ResultReceiver
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.work.impl.WorkDatabase
import barcode.BarcodeWriter
import clock.TimeSource
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzvx
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.firebase.perf.session.PerfSession
import com.nhn.android.naverlogin.data.OAuthErrorCode
import com.nhn.android.naverlogin.ui.OAuthLoginActivity
import com.nhn.android.naverlogin.util.CustomTabsListener
import com.telrenix.forceteller.ForcetellerApplication
import config.ConfigHolder
import configvalues.ConfigValue
import core.HttpResult
import core.ImageResource
import crashmodel.SettingsRequestData
import crashsettings.SettingsCall
import decoding.ByteReader
import deeplink.ApiResponse
import deeplink.DrawableLocals as DeepLinkClient
import delegate.ActivityDelegate
import delegate.ToolbarBar
import device.DeviceModes
import enums.EnumOrdinals
import events.EventReceiver
import failures.RemoteCallException
import flow.ScopedSource
import flow.ValueCollector
import flow.ValueFlow
import handlers.KindHandler
import helpers.EditTextHelper
import httpclient.GetRequest
import imaging.EndOfStreamException
import imaging.ImageTranscoder
import imaging.LazyDrawableResource
import io.Closeables
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider
import javax.net.ssl.HttpsURLConnection
import jsonparse.SettingsParser
import kotlinx.coroutines.coroutineScope
import linearcode.Ean13Encoder
import logging.BranchLogger
import matrix.BitGrid
import menu.CascadingEntry
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PresenterCallback
import metrics.SessionRecord
import metrics.TraceRecord
import model.ModelSource
import model.ModelWrapper
import options.DecodeOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceStore
import providers.ValueFactory
import results.ResultCallback
import settingsformat.SettingsV3Transform
import shared.SharedValues
import storage.EventSchemaManager
import supply.SourceSupplier
import supply.ValueSupplier
import text.RequestIds
import textedit.EditTextWatcher
import textedit.WatcherEditableFactory
import viewstate.CategorySwitch
import viewstate.ViewStateJson
import widget.HoverListener
import widget.PositionListener

/**
 * Both Continuation.then(Task) and SuccessContinuation.then(result) are implemented. The first
 * branches on kind; the second always treats target as a settings controller.
 */
class TaskDispatcher : Continuation<Any?, Any?>, ImageTranscoder, com.bumptech.glide.load.data.DataRewinder, CustomTabsListener,
    PresenterCallback, MenuCallback, EventReceiver, BarcodeWriter, ByteReader, ValueSupplier, HoverListener,
    PositionListener, ValueFlow, ValueFactory, Provider<Any?>, ResultCallback, SuccessContinuation<Any?, Any?> {
    /**
     * Role tag fixed at construction. collect, get and then(Task) branch on it: for example, 21
     * iterates target and 23 builds an event store.
     */
    val kind: Int
    /**
     * The object the current role works on, with a type that depends on the role. It is mutable so
     * loadBranchConfig can set it to the parsed config after construction.
     */
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * WorkDatabase role, tagged 6.
     */
    constructor(workDatabase: WorkDatabase) {
        kind = 6
        target = workDatabase
    }

    /**
     * Tagged 15 with a fresh Ean13Encoder, which encode delegates to after prefixing a zero.
     */
    constructor() {
        kind = 15
        target = Ean13Encoder(0)
    }

    /**
     * Tagged 20, keeping the factory lambda as target.
     */
    constructor(defaultFactory: () -> Any?) {
        kind = 20
        target = defaultFactory
    }

    /**
     * Attaches a watcher to the EditText and installs the shared editable factory. The helper
     * holding both, not the EditText, becomes target.
     */
    constructor(editText: EditText) {
        kind = 25
        val helper = EditTextHelper(0)
        helper.editText = editText
        val watcher = EditTextWatcher(editText)
        helper.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the unlocked check skips the lock once the factory exists, and
        // the second check under LOCK stops two threads from each creating one.
        if (WatcherEditableFactory.instance == null) {
            val lock = WatcherEditableFactory.LOCK
            synchronized(lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // If the reflective lookup throws, the exception is swallowed,
                        // watcherClass stays unset and the factory is still published.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText set up this way shares the single factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
        target = helper
    }

    /**
     * Tagged 4 with the UUID as target.
     */
    constructor(uuid: UUID, value: Int, bytes: ByteArray) {
        kind = 4
        target = uuid
    }

    /**
     * Maps indexes 1 to 6 to a config key and reports whether the loaded JSON has that key; for
     * example, 4 checks useTestInstance. A missing config gives false, and any other index throws
     * NullPointerException.
     */
    fun hasConfigKey(i: Int): Boolean {
        val config = target as JSONObject?
        if (config != null) {
            val key = when (i) {
                1 -> "branchKey"
                2 -> "testKey"
                3 -> "liveKey"
                4 -> "useTestInstance"
                5 -> "enableLogging"
                6 -> "deferInitForPluginRuntime"
                else -> throw NullPointerException()
            }
            if (config.has(key)) {
                return true
            }
        }
        return false
    }

    override fun onItemHoverEnter(menu: MenuModel?, item: MenuEntry?) {
        val b = target as CascadingPopup
        val f2 = b.handler
        // Clearing every pending callback cancels any earlier delayed hover action, so only the
        // latest hovered item can open its submenu.
        f2.removeCallbacksAndMessages(null)
        val list = b.shownMenus
        val size = list.size
        var menuItemIndex = 0
        // Searches shownMenus by identity for the hovered menu. The index ends at -1 when the menu
        // is not shown, and then nothing is posted.
        while (true) {
            if (menuItemIndex >= size) {
                menuItemIndex = -1
                break
            }
            if (menu === (list[menuItemIndex] as CascadingEntry).menu) {
                break
            }
            menuItemIndex++
        }
        if (menuItemIndex == -1) {
            return
        }
        // The entry after the hovered menu is the one opened from it. With shown menus A and B and
        // a hover in A, index 0 becomes 1 and B is passed; hovering in the last menu passes null.
        menuItemIndex++
        val n2: CascadingEntry? = if (menuItemIndex < list.size) list[menuItemIndex] as CascadingEntry else null
        // Posted with the menu as token and a delay of 200 ms, so onItemHoverExit can cancel it by
        // that token before it runs.
        f2.postAtTime(DeferredAction(this, n2, item, menu, 3, false), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Removes only callbacks tokened with this menu; pending actions for other menus stay queued.
     */
    override fun onItemHoverExit(menu: MenuModel?, item: MenuItem?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    companion object {
        /**
         * Shared config holder, created once by loadBranchConfig and returned on every later call.
         */
        @JvmField
        var instance: TaskDispatcher? = null

        /**
         * Wraps the status code and body in an ApiResponse. The body is tried as a JSON object,
         * then as a JSON array, then, for tags containing qr-code, as a plain string under
         * QRCodeString. A null body, or one none of these accept, leaves the response without a
         * body.
         */
        @JvmStatic
        fun parseResponse(
            m: HttpResult, s: String?, extra: String?
        ): ApiResponse {
            val obj: String? = m.body
            val code = m.code
            val p: ApiResponse = ApiResponse(code)
            // extra carries the request id; when present it is logged together with the status and
            // the body.
            if (!TextUtils.isEmpty(extra)) {
                BranchLogger.debug(String.format(Locale.getDefault(), "Server returned: [%s] Status: [%d]; Data: %s", extra, code, obj))
            } else {
                BranchLogger.debug("returned $obj")
            }
            if (obj != null) {
                try {
                    p.body = JSONObject(obj)
                    return p
                } catch (e: JSONException) {
                    try {
                        p.body = JSONArray(obj)
                        return p
                    } catch (e1: JSONException) {
                        // s must be non-null here: a non-JSON body with a null tag throws
                        // NullPointerException.
                        if (s!!.contains("qr-code")) {
                            try {
                                val r = JSONObject()
                                r.put("QRCodeString", obj)
                                p.body = r
                                return p
                            } catch (e2: JSONException) {
                                BranchLogger.debug("JSON exception: " + e2.message)
                                return p
                            }
                        }
                        BranchLogger.debug("JSON exception: " + e1.message)
                        return p
                    }
                }
            }
            return p
        }

        /**
         * Reads every line and joins the lines without separators, so lines a and b come back as
         * ab. Returns null for a null stream, and rethrows read errors after closing the reader.
         */
        @JvmStatic
        fun readStream(inputStream: InputStream?): String? {
            if (inputStream != null) {
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                try {
                    val sb2 = StringBuilder()
                    while (true) {
                        val readLine = bufferedReader.readLine()
                        if (readLine == null) break
                        sb2.append(readLine)
                    }
                    bufferedReader.close()
                    return sb2.toString()
                } catch (e2: IOException) {
                    e2.message
                    throw e2
                } finally {
                    Closeables.closeQuietly(bufferedReader)
                }
            }
            return null
        }

        /**
         * Adds the sdk field unless user_data is present, then sets branch_key. bnc_no_value marks
         * an absent key and returns false, as does a JSONException; postRequest turns that false
         * into -114.
         */
        @JvmStatic
        fun attachBranchKey(key: String, params: JSONObject): Boolean {
            try {
                if (!params.has("user_data")) {
                    params.put("sdk", "android5.7.0")
                }
                if (key != "bnc_no_value") {
                    params.put("branch_key", key)
                    return true
                }
            } catch (e2: JSONException) {
                e2.message
            }
            return false
        }

        /**
         * Builds the singleton once. Its target is the parsed assets/branch.json, or stays null
         * when the file is missing, unreadable or not valid JSON. The instance is stored in every
         * case, so later calls get the same object without reading the file again.
         */
        @JvmStatic
        fun loadBranchConfig(application: ForcetellerApplication): TaskDispatcher {
            if (instance == null) {
                val dynamo = TaskDispatcher(11)
                dynamo.target = null
                run loading@{
                    try {
                        val bufferedReader = try {
                            BufferedReader(InputStreamReader(application.assets.open("branch.json")))
                        } catch (unused: FileNotFoundException) {
                            // A missing file leaves only the loading block; the instance is still
                            // stored below.
                            return@loading
                        }
                        try {
                            val builder = StringBuilder()
                            while (true) {
                                val temp = bufferedReader.readLine() ?: break
                                builder.append(temp)
                            }
                            // Valid JSON never needs a newline between tokens, so joining the
                            // lines keeps it parseable.
                            dynamo.target = JSONObject(builder.toString())
                        } finally {
                            Closeables.closeQuietly(bufferedReader)
                        }
                    } catch (e2: IOException) {
                        e2.message
                    } catch (e1: JSONException) {
                        e1.message
                    }
                }
                instance = dynamo
            }
            return instance!!
        }
    }

    /**
     * GETs the url with retryNumber appended, using timeouts from preferences (defaults of 5500 ms
     * read and 10000 ms connect). A 5xx status or a timeout sleeps for the configured interval and
     * recurses with i1 + 1 while i1 is below the retry count. With a count of 3, requests numbered
     * 0 to 3 can be made.
     */
    @Throws(RemoteCallException::class)
    fun getWithRetry(i1: Int, url: String?): HttpResult {
        val e = (target as DeepLinkClient).context
        val u = PreferenceStore.getInstance(e)
        var timeout = (u.preferences as SharedPreferences?)!!.getInt("bnc_timeout", 5500)
        var connectionTimeout = (u.preferences as SharedPreferences?)!!.getInt("bnc_connect_timeout", 10000)
        var connection: HttpURLConnection? = null
        try {
            val url2: URL
            var sb = StringBuilder()
            sb.append(url)
            sb.append(if (url!!.contains("?")) "&" else "?")
            sb.append("retryNumber=")
            sb.append(i1)
            url2 = URL(sb.toString())
            connection = FirebasePerfUrlConnection.instrument(url2.openConnection()) as HttpsURLConnection?
            connection!!.connectTimeout = connectionTimeout
            connection.readTimeout = timeout
            // Reading a header starts the request, so the request id and the response code come
            // from the same response.
            val requestId = connection.getHeaderField("X-Branch-Request-Id")
            val responseCode = connection.responseCode
            if (responseCode >= 500 && i1 < u.getRetryCount()) {
                try {
                    Thread.sleep(u.getRetryInterval().toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val k = i1 + 1
                return getWithRetry(k, url)
            } else {
                val result = try {
                    // A non-200 status prefers the error stream. Without an error stream the input
                    // stream is read; its FileNotFoundException is answered with an empty body and
                    // the same code.
                    if (responseCode != 200 && connection.errorStream != null) {
                        HttpResult(readStream(connection.errorStream), responseCode)
                    } else {
                        HttpResult(readStream(connection.inputStream), responseCode)
                    }
                } catch (e: FileNotFoundException) {
                    BranchLogger.debug("A resource conflict occurred with this request $url")
                    HttpResult(null, responseCode)
                }
                result.message = RequestIds.fromHeader(requestId)
                return result
            }
        } catch (e: SocketException) {
            BranchLogger.debug("Http connect exception: ${e.message}")
            throw RemoteCallException(-113)
        } catch (e: SocketTimeoutException) {
            if (i1 >= u.getRetryCount()) {
                throw RemoteCallException(-111)
            }
            try {
                Thread.sleep(u.getRetryInterval().toLong())
            } catch (ie: InterruptedException) {
                ie.printStackTrace()
            }
            val j = i1 + 1
            return getWithRetry(j, url)
        } catch (e: InterruptedIOException) {
            if (i1 >= u.getRetryCount()) {
                throw RemoteCallException(-120)
            }
            try {
                Thread.sleep(u.getRetryInterval().toLong())
            } catch (ie: InterruptedException) {
                ie.printStackTrace()
            }
            val j = i1 + 1
            return getWithRetry(j, url)
        } catch (e: IOException) {
            BranchLogger.debug("Branch connect exception: ${e.message}")
            throw RemoteCallException(-113)
        } finally {
            // Each recursion level disconnects its own connection once the nested call has
            // returned or thrown.
            connection?.disconnect()
        }
    }

    /**
     * Posts the JSON payload to the server, retrying on server errors and timeouts
     * @param url a [String] with the url to connect to
     * @param object a [JSONObject] with the data to send to the server
     * @param i an [Int] with the number of retries, should be 0 when called
     * @return a [HttpResult] object with the raw body, the response code and the request id
     */
    @Throws(RemoteCallException::class)
    fun postWithRetry(url: String?, `object`: JSONObject, i: Int): HttpResult {
        val a2 = target as DeepLinkClient
        val e = a2.context
        val u = PreferenceStore.getInstance(e)
        var timeout = (u.preferences as SharedPreferences?)!!.getInt("bnc_timeout", 5500)
        var connectionTimeout = (u.preferences as SharedPreferences?)!!.getInt("bnc_connect_timeout", 10000)
        try {
            // The retry number is written into the payload itself, so each retry resends the same
            // object with the new count.
            `object`.put("retryNumber", i)
        } catch (e: JSONException) {
            e.message
        }
        var connection: HttpsURLConnection? = null
        return try {
            // On API 26 and above, this thread's socket traffic is tagged with 102.
            if (Build.VERSION.SDK_INT >= 26) {
                TrafficStats.setThreadStatsTag(102)
            }
            val url2: URL = URL(url)
            connection = FirebasePerfUrlConnection.instrument(url2.openConnection()) as HttpsURLConnection?
            connection!!.connectTimeout = connectionTimeout
            connection.readTimeout = timeout
            connection.doInput = true
            connection.doOutput = true
            // qr-code urls send form-encoded content and accept an image; all other urls exchange
            // JSON.
            if(url!!.contains("qr-code")) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Accept","image/*")
            } else {
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
            }
            connection.requestMethod = "POST"
            // The body is written and the writer closed before any header is read, so the upload
            // is complete before the response is requested.
            val outputStreamWriter = OutputStreamWriter(connection.outputStream)
            outputStreamWriter.write(`object`.toString())
            outputStreamWriter.flush()
            outputStreamWriter.close()
            val requestId = connection.getHeaderField("X-Branch-Request-Id")
            val responseCode = connection.responseCode
            // Same rule as getWithRetry: a 5xx response retries until i reaches the retry count,
            // and the recursive result becomes this call's result.
            if (responseCode >= 500 && i < u.getRetryCount()) {

                // retry after sleep
                try {
                    Thread.sleep(u.getRetryInterval().toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val j = i + 1
                postWithRetry(url, `object`, j)
            } else {
                var result = try {
                    if (responseCode != 200 && connection.errorStream != null) {
                        HttpResult(readStream(connection.errorStream), responseCode)
                    } else if (url.contains("qr-code")){
                        // The image is decoded, re-encoded as PNG at quality 100 and returned as
                        // Base64 text. That text is not JSON, so parseResponse wraps it under
                        // QRCodeString when the request tag also contains qr-code.
                        val bitmap: Bitmap = BitmapFactory.decodeStream(connection.inputStream)
                        val byte = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byte)
                        val ips: String = Base64.encodeToString(byte.toByteArray(), Base64.DEFAULT)
                        HttpResult(ips, responseCode)

                    } else {
                        HttpResult(readStream(connection.inputStream), responseCode)
                    }
                } catch (e: FileNotFoundException) {
                    BranchLogger.debug("A resource conflict occurred with this request ${url}")
                    HttpResult(null, responseCode)
                }
                // The raw header value is stored here, whereas getWithRetry passes it through
                // RequestIds.fromHeader.
                result.message=requestId
                result
            }
        } catch (e: SocketTimeoutException) {
            if (i >= u.getRetryCount()) {
                throw RemoteCallException(-111)
            }
            try {
                Thread.sleep(u.getRetryInterval().toLong())
            } catch (ie: InterruptedException) {
                ie.printStackTrace()
            }
            val j = i + 1
            postWithRetry(url, `object`, j)
        } catch (e: InterruptedIOException) {
            if (i >= u.getRetryCount()) {
                throw RemoteCallException(-120)
            }
            try {
                Thread.sleep(u.getRetryInterval().toLong())
            } catch (ie: InterruptedException) {
                ie.printStackTrace()
            }
            val j = i + 1
            postWithRetry(url, `object`, j)
        } catch (e: IOException) {
            if (i >= u.getRetryCount()) {
                throw RemoteCallException(-113)
            }
            try {
                Thread.sleep(u.getRetryInterval().toLong())
            } catch (ie: InterruptedException) {
                ie.printStackTrace()
            }
            val j = i + 1
            postWithRetry(url, `object`, j)
        } catch (e: Exception) {
            BranchLogger.debug("Exception: " + e.message)
            if (e is NetworkOnMainThreadException) {
                BranchLogger.debug("Branch Error: Don't call our synchronous methods on the main thread!!!")
            }
            HttpResult(null, 500)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * A null payload becomes an empty object. A failed key attach gives -114. A
     * RemoteCallException with -111 keeps that code, and every other code, including -120, becomes
     * -113.
     */
    fun postRequest(`object`: JSONObject?, url: String, requestTag: String, branchKey: String): ApiResponse {
        val c1 = System.currentTimeMillis()
        val objectM = if (`object` == null) JSONObject() else `object`
        if (!attachBranchKey(branchKey, objectM)) {
            return ApiResponse(-114)
        }
        BranchLogger.debug("posting to $url")
        BranchLogger.debug("Post value = $objectM")
        try {
            val res = postWithRetry(url, objectM, 0)
            return parseResponse(res, requestTag, res.message as String?)
        } catch (e: RemoteCallException) {
            if (e.errorCode == -111) {
                return ApiResponse(-111)
            }
            return ApiResponse(-113)
        } finally {
            // Round-trip time in ms is recorded on success and failure alike: tag open taking 350
            // ms stores open-brtt = 350.
            if (DeepLinkClient.getInstance() != null) {
                val brtt = (System.currentTimeMillis() - c1).toInt()
                DeepLinkClient.getInstance()!!.addInstrumentationData("$requestTag-brtt", brtt.toString())
            }
        }
    }

    /**
     * Returns a new state JSON whose noOutputDevice is true only when the UI mode type is 4 and
     * the mapped category value is 1.
     */
    fun getDeviceInfo(view: View?): JSONObject {
        var noOutputDevice = false
        val state = ViewStateJson.create(0, 0, 0, 0)
        val uiModeManager: UiModeManager? = DeviceModes.uiModeManager
        // Category 2 is kept when there is no UiModeManager or the mode type is not 4.
        var category = 2
        if (uiModeManager != null) {
            val currentModeType = uiModeManager.currentModeType
            // mode type 4 is a television
            if (currentModeType != 1 && currentModeType == 4) {
                category = SharedValues.tvCategory
            }
        }
        // The category goes through EnumOrdinals and then CategorySwitch.mapping; only a mapped
        // value of 1 sets the flag.
        when (CategorySwitch.mapping[EnumOrdinals.ordinalOf(category)]) {
            1 -> noOutputDevice = true
            else -> {
            }
        }
        // A JSONException from put is ignored, leaving the state without the key.
        try {
            state.put("noOutputDevice", noOutputDevice)
        } catch (jSONException: JSONException) {
        }
        return state
    }

    /**
     * Converts the Trace held in target into a TraceRecord. The record gets its name, start time
     * and duration, one entry per counter, every subtrace converted recursively, the attributes
     * and then the sessions.
     */
    fun buildTraceMetric(): TraceRecord {
        val builder = TraceRecord.newBuilder()
        builder.setName((target as Trace).d)
        builder.setClientStartTimeUs((target as Trace).k.a)
        val trace = target as Trace
        builder.setDurationUs(trace.k.b(trace.l))
        // One putCounter call is made for each entry in the trace's counter map.
        for (counter in ((target as Trace).e.values as Collection<Counter>)) {
            val name = counter.a
            builder.putCounter(counter.b.get(), name)
        }
        val subtraces = (target as Trace).h
        if (!subtraces.isEmpty()) {
            val size = subtraces.size
            var i = 0
            while (i < size) {
                val item = subtraces[i]
                i++
                val subtrace = item as Trace
                // Each subtrace is wrapped in a kind-28 dispatcher so this same method builds its
                // record, recursing to any depth.
                builder.addSubtrace(TaskDispatcher(subtrace, 28).buildTraceMetric())
            }
        }
        builder.putAllAttributes((target as Trace).attributes)
        val owner = target as Trace
        // The session list is copied while holding its monitor, with nulls dropped, so the
        // conversion below works on a fixed snapshot.
        val sessions: List<PerfSession> = synchronized(owner.g) {
            val copy = ArrayList<PerfSession>()
            for (session in owner.g as List<PerfSession?>) {
                if (session != null) {
                    copy.add(session)
                }
            }
            Collections.unmodifiableList(copy)
        }
        val records: Array<SessionRecord>? = PerfSession.b(sessions)
        // A null conversion result adds no sessions.
        if (records != null) {
            builder.addAllSessions(Arrays.asList(*records))
        }
        return builder.build() as TraceRecord
    }

    /**
     * Null means branch.json lacks useTestInstance; a present value that is not a boolean gives
     * false.
     */
    fun getUseTestInstance(): Boolean? {
        return if (!hasConfigKey(4)) null else try {
            (target as JSONObject).getBoolean("useTestInstance")
        } catch (e: JSONException) {
            e.message
            false
        }
    }

    /**
     * A null resource gives null; any other resource is wrapped lazily with the held Resources.
     */
    override fun transcode(resource: ImageResource?, options: DecodeOptions?): ImageResource? {
        val resources = target as Resources
        if (resource == null) {
            return null
        }
        return LazyDrawableResource(resources, resource)
    }

    /**
     * Forwards every bundle as event _ae with origin clx.
     */
    override fun onEvent(bundle: Bundle?) {
        (target as DefaultEventConnector).logEvent("clx", "_ae", bundle)
    }

    override fun cleanup() {}

    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        (target as ActivityDelegate).checkCloseActionMenu(menu)
    }

    /**
     * Big-endian: Kotlin evaluates the left operand first, so the first byte is the high one, and
     * bytes 0x01 then 0x02 give 258. Either read can throw EndOfStreamException.
     */
    @Throws(IOException::class)
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Kind 21 emits the iterable. Any other kind runs the ScopedSource inside coroutineScope,
     * which returns only after every coroutine started in that scope finishes.
     */
    override suspend fun collect(collector: ValueCollector) {
        when (kind) {
            21 -> {
                // emits every element of the wrapped iterable in order
                for (item in target as Iterable<*>) {
                    collector.emit(item)
                }
            }
            else -> coroutineScope {
                (target as ScopedSource).collectInScope(this, collector)
            }
        }
    }

    /**
     * Relays the billing response code and the intent extras to the waiting receiver. It logs when
     * the result code is not RESULT_OK (-1) or the response code is not 0, and it finishes the
     * activity in every case.
     */
    override fun onResult(o: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = o as ActivityResult
        val data = result.data
        val responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.d
        if (receiver != null) {
            // A null intent sends null extras. With no receiver nothing is sent, but the activity
            // still finishes.
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        val resultCode = result.resultCode
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    /**
     * Resets the position to 0 so the next reader sees the whole buffer; the limit and contents
     * are left unchanged.
     */
    override fun rewindAndGet(): Any {
        val buffer = target as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    /**
     * Never claims the selected item.
     */
    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Kind 23 builds the event schema store on the database
     * com.google.android.datatransport.events at the current schema version. Every other kind
     * returns the holder's value after passing it to b_2.e.
     */
    override fun get(): Any? {
        when (kind) {
            23 -> {
                // The context comes from the nested provider on each call, so each call creates a
                // new EventSchemaManager.
                val context = (target as Provider<*>).get() as Context
                val schemaVersion = EventSchemaManager.SCHEMA_VERSION
                return EventSchemaManager(context, "com.google.android.datatransport.events", schemaVersion)
            }
            else -> {
                val value = (target as ConfigHolder).value as ConfigValue
                com.bumptech.glide.b_2.e(value)
                return value
            }
        }
    }

    override fun onPositionSelected(position: Int) {}

    /**
     * Fills the buffer from offset 0 until length bytes arrive or the stream ends, returning
     * partial data: length 10 with a chunk of 4 and then the end gives 4. Only an end before any
     * byte throws EndOfStreamException; length 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun read(length: Int, buffer: ByteArray): Int {
        var total = 0
        var count = 0
        while (total < length) {
            count = (target as InputStream).read(buffer, total, length - total)
            if (count == -1) {
                break
            }
            total += count
        }
        if (total == 0 && count == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * Notifies the window callback, if there is one, with feature 108, and always reports the
     * submenu as handled.
     */
    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        val callback = (target as ActivityDelegate).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    /**
     * Only format 15 is accepted; any other format throws IllegalArgumentException. A 12-digit
     * input such as 036000291452 reaches the encoder as the 13 digits 0036000291452.
     */
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got " + com.igaworks.adpopcorn.activity.a.b_2.u(format)
            )
        }
        // UPC-A is EAN-13 with a leading zero
        return (target as Ean13Encoder).encode("0" + contents, 8, hints)
    }

    /**
     * Returns the next byte as 0 to 255; the end of the stream throws instead of returning -1.
     */
    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * A null intent is treated as the user cancelling, and a new intent carries that error's code
     * and description. Either way the intent goes to onActivityResult with -1 as both request and
     * result code.
     */
    override fun onReceive(intent: Intent?) {
        var intent = intent
        if (intent == null) {
            intent = Intent()
            val code = OAuthErrorCode.CLIENT_USER_CANCEL
            intent.putExtra("oauth_error_code", code.code)
            intent.putExtra("oauth_error_desc", code.desc)
        }
        val oAuthLoginActivity = target as OAuthLoginActivity
        OAuthLoginActivity.h
        oAuthLoginActivity.onActivityResult(-1, -1, intent)
    }

    /**
     * While the overflow menu is showing, only panel-closed is reported. Otherwise menu-opened is
     * sent only if onPreparePanel accepts the menu.
     */
    override fun onMenuModeChange(menu: MenuModel?) {
        val bar = target as ToolbarBar
        val callback = bar.windowCallback
        if (bar.decor.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun onPositionReleased(position: Int) {}

    /**
     * A negative count skips nothing. When skip makes no progress, one byte is read to tell a
     * stall from the end. For example, skip(100) with 30 bytes left skips 30, the next skip
     * returns 0, read returns -1, and 30 is returned.
     */
    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        val stream = target as InputStream
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        return total - remaining
    }

    /**
     * Kind 0 returns the uri with an fac= fragment when the task succeeded, and unchanged when it
     * failed. Other kinds chain a recaptcha action onto the client task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                val uri = target as Uri
                GenericIdpActivity.d
                val builder = uri.buildUpon()
                if (task.isSuccessful) {
                    val result = task.result as zzvx
                    if (result.zza() != null) {
                        "Error getting App Check token; using placeholder token instead. Error: " + result.zza()
                    }
                    // The fragment is set whenever the task succeeded, even when zza() is
                    // non-null.
                    builder.fragment("fac=" + result.zzb())
                } else {
                    "Unexpected error getting App Check token: " + task.exception!!.message
                }
                return builder.build()
            }
            else -> {
                // On success the action runs on the client. A RecaptchaConfigException becomes a
                // task that succeeds with an empty string, so the chain continues; any other
                // exception becomes a failed task.
                val next: Task<*>
                if (task.isSuccessful) {
                    next = (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
                } else {
                    val exception = Preconditions.checkNotNull(task.exception)
                    if (exception is RecaptchaConfigException) {
                        if (Log.isLoggable("RecaptchaHandler", 4)) {
                            "Ignoring error related to fetching recaptcha config - " + exception.message
                        }
                        next = Tasks.forResult("")
                    } else {
                        next = Tasks.forException<Any?>(exception)
                    }
                }
                return next
            }
        }
    }

    /**
     * Wraps the supplier's source in a new ModelWrapper on each call.
     */
    override fun zza(): Any {
        val source = (target as SourceSupplier).zza()
        return ModelWrapper(source as ModelSource)
    }

    /**
     * Ignores its argument and fetches settings with a GET. Only when the status is 200 to 203 and
     * the body parses as JSON are settings derived, written with expires_at to the cache file, the
     * instance id recorded and the settings published. Any I/O or parse failure leaves json null
     * so nothing changes, and the returned task always succeeds with null.
     */
    override fun then(result: Any?): Task<Any?> {
        val controller = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.SettingsController
        val call = controller.settingsCall as SettingsCall
        val request = controller.requestData as SettingsRequestData
        var writer: FileWriter? = null
        var json: JSONObject? = null
        try {
            val params = SettingsCall.queryParams(request)
            val url = call.url
            val get = GetRequest(url, params)
            get.header("User-Agent", "Crashlytics Android SDK/18.3.6")
            get.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN")
            // Request-specific headers are added after the two fixed ones.
            SettingsCall.applyHeaders(get, request)
            params.toString()
            val response = get.execute()
            val code = response.code
            // only 200..203 carry a settings body
            if (code == 200 || code == 201 || code == 202 || code == 203) {
                val body = response.body
                try {
                    json = JSONObject(body)
                } catch (e: Exception) {
                }
            }
        } catch (e: IOException) {
        }
        if (json != null) {
            val parser = controller.parser as SettingsParser
            // settings_version 3 uses SettingsV3Transform and any other version uses
            // KindHandler(28). getInt throws JSONException when settings_version is absent.
            val settings = (if (json.getInt("settings_version") != 3) KindHandler(28) else SettingsV3Transform())
                .buildSettings(parser.clock as TimeSource, json)
            val cache = controller.cache as org.chromium.net.SettingsCache
            val expiresAt = settings.expiresAtMillis
            try {
                // The computed expiry is stored inside the cached JSON before it is written. A
                // failed write is ignored, and the in-memory update below still happens.
                json.put("expires_at", expiresAt)
                writer = FileWriter(cache.settingsFile)
                writer.write(json.toString())
                writer.flush()
            } catch (e: Exception) {
            } finally {
                Closeables.closeQuietly(writer)
            }
            json.toString()
            val instanceId = request.instanceId
            // The instance id is saved under existing_instance_identifier in the
            // com.google.firebase.crashlytics preferences; apply writes asynchronously.
            val editor = (controller.context as Context).getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            // After this call the settings go into the reference before the pending task
            // completes, so code waiting on the task reads the new value. trySetResult does
            // nothing if the task has already completed.
            editor.apply()
            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.settingsTask as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }
}
