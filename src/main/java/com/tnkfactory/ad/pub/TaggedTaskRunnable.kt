/*
 * Runs one of many unrelated jobs. Each constructor stores an integer kind and a target object,
 * and run() switches on kind, casts target to the type that branch expects and acts on it. Most
 * branches make a single call. The larger ones check a worker's constraints before starting its
 * delegate, decrement a shared counter under a lock, and turn a request into a JSON batch that is
 * queued and POSTed. Others re-check pending entries after a context change, recreate an activity,
 * or release a surface. Kind and target must agree, because every branch casts without checking
 * and a mismatch throws ClassCastException.
 */
package com.tnkfactory.ad.pub

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.work.impl.workers.ConstraintTrackingWorker

import co.vellezo.offerwall.data.Participate

import com.capacitorjs.plugins.keyboard.KeyboardPlugin
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.tapjoy.TJOfferwallDiscoverView
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that runs one of several small tasks, chosen by [kind], on the object held in [target].
 */
class TaggedTaskRunnable : Runnable {

    /**
     * Selects the branch in run(). It is fixed at construction, so one instance repeats the same
     * task every time it runs.
     */
    val kind: Int
    /**
     * Object the selected branch works on. Its required type depends on kind, and run() casts it
     * unchecked.
     */
    val target: Any?

    constructor(obj: Any?, tag: Int) {
        kind = tag
        target = obj
    }

    /**
     * Fixes kind at 29, which no branch of run() names, so running this instance reaches the else
     * branch and throws violation. The message argument is not stored.
     */
    constructor(message: String?, violation: t3.m_2) {
        this.kind = 29
        this.target = violation
    }

    /**
     * Fixes kind at 8, so run() logs around the function call and catches anything the function
     * throws.
     */
    constructor(function: () -> Unit) {
        this.kind = 8
        this.target = function
    }

    override fun run() {
        when (kind) {
            // Kinds 0 to 5 each hand the target to one call, either as the receiver or as the
            // argument of a static helper on its class.
            0 -> {
                (target as x1_2).a()
            }
            1 -> {
                UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            }
            2 -> {
                BiddingBaseManager.c(target as BiddingBaseManager)
            }
            3 -> {
                ShowOperationState.a(target as ShowOperationState)
            }
            4 -> {
                BannerView.a(target as BannerView)
            }
            5 -> {
                ScarBannerContainer.a(target as ScarBannerContainer)
            }
            6 -> {
                val view = target as View
                // Shows the soft keyboard for the view through the view's own context. Flags of 0
                // request no special behaviour.
                val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
            7 -> {
                val holder = target as db.e_2
                val weakRef = holder.a
                // A true result from this class-level check skips the whole scan. The same class
                // object goes to jb.a_2.a when the scan fails.
                if (jb.a_2.b(db.e_2::class.java)) {
                    return
                }
                // The inner catch absorbs every Exception from the scan, so only non-Exception
                // throwables, such as Errors, reach the outer handler.
                try {
                    try {
                        // The holder keeps the activity weakly, so get() can return null. The root
                        // view and the activity are each read and checked for null before the
                        // loop.
                        val rootView = za.d_2.x(weakRef.get() as Activity?)
                        val activity = weakRef.get() as Activity?
                        if (rootView != null && activity != null) {
                            for (view in db.c_2.a(rootView)) {
                                // Views for which ra.f_2.b returns true are skipped.
                                if (ra.f_2.b(view)) continue
                                val text = db.c_2.d(view)
                                // Only text of 1 to 300 characters passes. A 301-character label
                                // is skipped, and so is an empty one.
                                if (text.isNotEmpty() && text.length <= 300) {
                                    val activityName = activity.localClassName
                                    db.a_2.b(view, rootView, activityName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (t: Throwable) {
                    jb.a_2.a(db.e_2::class.java, t)
                }
            }
            8 -> {
                val function = target as () -> Unit
                // A message built from the function is logged before the call. If the function
                // throws, the throwable is logged with a fixed message and is not rethrown.
                try {
                    val message = gn.e_2(1, function)
                    qn.a_2.z(0, null, null, message, 7)
                    function()
                } catch (t: Throwable) {
                    qn.a_2.z(1, t, null, gn.a_2.v, 4)
                }
            }
            9 -> {
                j0.r_2.a(target as j0.r_2)
            }
            10 -> {
                (target as ImageView).setImageResource(co.vellezo.offerwall.R.drawable.temp_thumb)
            }
            11 -> {
                val worker = target as ConstraintTrackingWorker
                // When worker.d.a already is a j5.a_2, this branch does nothing.
                if (worker.d.a !is j5.a_2) {
                    // The delegate's class name comes from the input data. A missing or empty name
                    // ends the work through worker.d.h with androidx.work.n_2.
                    val className = worker.inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    androidx.work.t_2.a()
                    if (className == null || className.isEmpty()) {
                        worker.d.h(androidx.work.n_2())
                    } else {
                        // The delegate is built by the worker factory and stored in worker.e. The
                        // start call below dereferences worker.e with !!.
                        val delegate = worker.workerFactory.a(worker.applicationContext, className, worker.a)
                        worker.e = delegate
                        if (delegate == null) {
                            worker.d.h(androidx.work.n_2())
                        } else {
                            // Looks up this worker's work spec by its id. A missing spec ends the
                            // work the same way as a missing class name.
                            val workManager = z4.n_2.c(worker.applicationContext)
                            val workSpecDao = workManager.c.u()
                            val workSpec = workSpecDao.i(worker.id.toString())
                            if (workSpec == null) {
                                worker.d.h(androidx.work.n_2())
                            } else {
                                val trackers = workManager.j
                                // Tracks constraints for this single spec and asks whether they
                                // hold for this id. If they do not, d receives androidx.work.o_2
                                // rather than n_2.
                                val workConstraintsTracker = af.k(trackers, worker)
                                workConstraintsTracker.M(listOf(workSpec))
                                if (workConstraintsTracker.H(worker.id.toString())) {
                                    try {
                                        // Starts the delegate and attaches a listener that runs on
                                        // the background executor and receives the same result.
                                        val result = worker.e!!.startWork()
                                        result.addListener(f5.e_2(10, worker, result), worker.backgroundExecutor)
                                    } catch (t: Throwable) {
                                        // If starting throws, the outcome depends on flag c read
                                        // under lock b: a set flag gives o_2 and a clear one gives
                                        // n_2.
                                        val lock = worker.b
                                        synchronized(lock) {
                                            if (worker.c) {
                                                worker.d.h(androidx.work.o_2())
                                            } else {
                                                worker.d.h(androidx.work.n_2())
                                            }
                                        }
                                    }
                                } else {
                                    worker.d.h(androidx.work.o_2())
                                }
                            }
                        }
                    }
                }
            }
            12 -> {
                // Decrements counter k under lock a, unless flag l is set. Reaching exactly zero
                // calls core.a(), and going below zero stores an IllegalStateException in m
                // instead. For example, k=1 becomes 0 and calls a(), while k=0 becomes -1 and
                // stores the exception.
                val core = target as ld.f_2
                val lock = core.a
                synchronized(lock) {
                    if (core.l) {
                        return
                    }
                    core.k -= 1L
                    if (core.k <= 0) {
                        if (core.k < 0) {
                            val exception = IllegalStateException()
                            val stackLock = core.a
                            // Taking lock a again inside the outer block works because JVM
                            // monitors are reentrant.
                            synchronized(stackLock) {
                                core.m = exception
                            }
                        } else {
                            core.a()
                        }
                    }
                }
            }
            13 -> {
                (target as com.google.android.exoplayer2.ui.a_2).d(false)
            }
            14 -> {
                (target as com.google.android.exoplayer2.ui.j_2).n()
            }
            15 -> {
                val participate = target as Participate
                // Passes the participation's click key with a null second argument.
                co.vellezo.offerwall.b_2.j(participate.clickKey, null)
            }
            16 -> {
                val builder = target as AlertDialog.Builder
                // Builds the dialog and shows it in one step, and the builder is not kept.
                builder.create().show()
            }
            17 -> {
                val remoteMessage = target as RemoteMessage
                try {
                    throw NullPointerException()
                } catch (e: Exception) {
                    val message = on.e_2.e
                    qn.a_2.z(1, e, null, message, 4)
                }
            }
            18 -> {
                // Turns one request into Conversions API payloads. It validates the path, builds
                // the endpoint from stored credentials, maps parameters into per-event maps, adds
                // them to a shared queue, then drains up to ten and POSTs them.
                val request = target as com.facebook.y_2
                val appEvents = com.facebook.d0_2.APP_EVENTS
                val acceptedStatusCodes = pa.h_2.a
                val developerErrors = com.facebook.d0_2.DEVELOPER_ERRORS

                val graphPath = request.b
                val pathComponents = graphPath?.split("/")
                // The graph path must split on "/" into exactly two parts, such as "a/b". A null
                // path or "a/b/c" is logged as a developer error, and nothing is queued or sent.
                if (pathComponents == null || pathComponents.size != 2) {
                    ci.e_2.r(developerErrors, "CAPITransformerWebRequests", "\n GraphPathComponents Error when logging: \n%s", request)
                    return
                }

                val url = try {
                    // Missing credentials raise UninitializedPropertyAccessException, which is
                    // caught just below, logged, and ends the branch. For base B and dataset D the
                    // URL is B/capi/D/events.
                    val credentials = pa.h_2.c
                        ?: throw UninitializedPropertyAccessException("lateinit property credentials has not been initialized")
                    val baseURL = credentials.b
                    val datasetId = credentials.a
                    "$baseURL/capi/$datasetId/events"
                } catch (e: UninitializedPropertyAccessException) {
                    ci.e_2.r(developerErrors, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", e)
                    return
                }

                val extras = request.c
                // Null extras leave transformedParams null, and the branch returns before touching
                // the queue.
                val transformedParams: List<Map<String, Any?>>? = if (extras != null) {
                    val paramsMap = com.facebook.internal.k0_2.h(extras).toMutableMap()
                    // The request's e value is stored under custom_events, so the per-key loop
                    // below handles it like any other parameter.
                    paramsMap["custom_events"] = request.e as Any

                    // Logs every parameter as a "key : value" line before any transformation.
                    val dataBuilder = StringBuilder()
                    for (key in paramsMap.keys) {
                        dataBuilder.append(key).append(" : ").append(paramsMap[key]).append(System.getProperty("line.separator"))
                    }
                    ci.e_2.r(appEvents, "CAPITransformerWebRequests", "\nGraph Request data: \n\n%s \n\n", dataBuilder)

                    val userData = mutableMapOf<String, Any?>()
                    val appData = mutableMapOf<String, Any?>()
                    val customEvents = ArrayList<Map<String, Any?>>()
                    val additionalParams = mutableMapOf<String, Any?>()

                    val otherEvent = pa.a_2.OTHER
                    val customEvent = pa.a_2.CUSTOM
                    // Extras must hold a String under "event". A missing or non-String value makes
                    // this cast throw.
                    val eventName = paramsMap["event"] as String

                    // Only two names are recognised, and every other name maps to OTHER. OTHER
                    // skips both the field loop and payload building, so transformedParams stays
                    // null.
                    val eventType = when (eventName) {
                        "MOBILE_APP_INSTALL" -> pa.a_2.MOBILE_APP_INSTALL
                        "CUSTOM_APP_EVENTS" -> customEvent
                        else -> otherEvent
                    }

                    if (eventType != otherEvent) {
                        for (entry in paramsMap.entries) {
                            val key = entry.key
                            val value = entry.value
                            // A key that matches a pa.b_2 entry is routed by its mapping's section
                            // ordinal. Ordinal 1 goes to appData. Ordinal 0 goes to userData,
                            // except USER_DATA itself, which is parsed as a JSON object and
                            // merged. Other ordinals, and mapped keys of 0, are dropped.
                            val field = pa.b_2.values().firstOrNull { it.a == key }
                            if (field != null) {
                                val fieldMappings = pa.f_2.a as Map<*, *>
                                val mapping = fieldMappings[field] as pa.e_2?
                                if (mapping != null) {
                                    val section = mapping.a.ordinal
                                    if (section != 0) {
                                        if (section == 1) {
                                            val newKey = mapping.b
                                            if (newKey != 0) {
                                                appData[pa.l_2.b(newKey)] = value
                                            }
                                        }
                                    } else if (field == pa.b_2.USER_DATA) {
                                        try {
                                            // A malformed USER_DATA string is logged and ignored,
                                            // and userData keeps whatever other keys added.
                                            userData.putAll(com.facebook.internal.k0_2.h(JSONObject(value as String)))
                                        } catch (e: JSONException) {
                                            ci.e_2.r(appEvents, "AppEventsConversionsAPITransformer", "\n transformEvents JSONException: \n%s\n%s", value, e)
                                        }
                                    } else {
                                        val newKey = mapping.b
                                        if (newKey != 0) {
                                            userData[pa.l_2.b(newKey)] = value
                                        }
                                    }
                                }
                                // Matched keys never reach the checks below, even when they had no
                                // mapping.
                                continue
                            }

                            // Unmatched keys survive only if they are one of the three data
                            // processing options. The custom_events string is expanded only for
                            // CUSTOM events.
                            if (eventType != customEvent || key != "custom_events" || value !is String) {
                                if (key in listOf("data_processing_options", "data_processing_options_country", "data_processing_options_state")) {
                                    additionalParams[key] = value
                                }
                                continue
                            }

                            // "custom_events" holds a JSON array of JSON-encoded event objects
                            val listOfCustomFieldDicts = ArrayList<Map<String, Any?>>()
                            // Each array element is parsed as a JSON object string. A
                            // JSONException on any element discards the whole array, including
                            // elements already parsed.
                            val parsed = try {
                                for (item in com.facebook.internal.k0_2.g(JSONArray(value))) {
                                    listOfCustomFieldDicts.add(com.facebook.internal.k0_2.h(JSONObject(item as String)))
                                }
                                true
                            } catch (e: JSONException) {
                                ci.e_2.r(appEvents, "AppEventsConversionsAPITransformer", "\n transformEvents JSONException: \n%s\n%s", value, e)
                                false
                            }
                            val listOfCustomEventDicts = if (parsed && listOfCustomFieldDicts.isNotEmpty()) {
                                val events = ArrayList<Map<String, Any?>>()
                                for (fields in listOfCustomFieldDicts) {
                                    val customDataMap = mutableMapOf<String, Any?>()
                                    val eventMap = mutableMapOf<String, Any?>()
                                    for (fieldKey in fields.keys) {
                                        // Each field key is matched to a pa.m_2 entry and its
                                        // transformer. Unknown keys and keys without a transformer
                                        // are skipped.
                                        val eventField = pa.m_2.values().firstOrNull { it.a == fieldKey }
                                        val transformerObj = (pa.f_2.b as Map<*, *>)[eventField] as pa.d_2?
                                        if (eventField == null || transformerObj == null) continue
                                        val newField = transformerObj.b
                                        val section = transformerObj.a
                                        // A transformer with a section sends its value into
                                        // custom_data only for CUSTOM_DATA. Sectionless
                                        // transformers write top-level fields, and only the event
                                        // name and event time are handled.
                                        if (section != null) {
                                            if (section == pa.k.CUSTOM_DATA) {
                                                customDataMap[newField.a] = pa.f_2.a(fields[fieldKey] as Any, fieldKey) as Any
                                            }
                                        } else {
                                            try {
                                                val newKey = newField.a
                                                // An event name found in the pa.f_2.c table is
                                                // replaced by that entry's name, or by an empty
                                                // string if the entry is null. Names not in the
                                                // table pass through unchanged.
                                                if (eventField == pa.m_2.EVENT_NAME && fields[fieldKey] as String? != null) {
                                                    var eName = fields[fieldKey] as String
                                                    val eventNames = pa.f_2.c as Map<*, *>
                                                    if (eventNames.containsKey(eName)) {
                                                        eName = (eventNames[eName] as pa.j_2?)?.a ?: ""
                                                    }
                                                    eventMap[newKey] = eName
                                                    continue
                                                }
                                                // Event time is written only for an Int value. Any
                                                // other type throws ClassCastException on the cast,
                                                // which is logged, and the field is skipped.
                                                if (eventField == pa.m_2.EVENT_TIME && fields[fieldKey] as Int? != null) {
                                                    eventMap[newKey] = pa.f_2.a(fields[fieldKey] as Any, fieldKey) as Any
                                                }
                                            } catch (e: ClassCastException) {
                                                ci.e_2.r(appEvents, "AppEventsConversionsAPITransformer", "\n transformEvents ClassCastException: \n %s ", ot.d_2.b(e))
                                            }
                                        }
                                    }
                                    // custom_data is added only when at least one field went
                                    // there. Each event map is kept even if it ended up empty.
                                    if (customDataMap.isNotEmpty()) eventMap["custom_data"] = customDataMap
                                    events.add(eventMap)
                                }
                                events
                            } else {
                                null
                            }
                            if (listOfCustomEventDicts != null) customEvents.addAll(listOfCustomEventDicts)
                        }
                    }

                    // Every payload starts from the same base: action_source "app", the collected
                    // user_data and app_data, and any data processing options at top level.
                    if (eventType != otherEvent) {
                        val installTimestamp = paramsMap["install_timestamp"]
                        val basePayload: MutableMap<String, Any?> = mutableMapOf()
                        basePayload["action_source"] = "app"
                        basePayload["user_data"] = userData
                        basePayload["app_data"] = appData
                        basePayload.putAll(additionalParams)

                        when (eventType) {
                            customEvent -> {
                                // CUSTOM yields one payload per custom event: a copy of the base
                                // with the event's fields laid over it, so event keys override
                                // base keys of the same name. No custom events gives null, and
                                // nothing is sent.
                                val payload = if (customEvents.isNotEmpty()) {
                                    customEvents.map { event ->
                                        val payloadCopy = mutableMapOf<String, Any?>()
                                        payloadCopy.putAll(basePayload)
                                        payloadCopy.putAll(event)
                                        payloadCopy
                                    }
                                } else null
                                payload
                            }
                            pa.a_2.MOBILE_APP_INSTALL -> {
                                // MOBILE_APP_INSTALL yields a single payload, and only when
                                // install_timestamp is present; that value becomes event_time.
                                val payload = if (installTimestamp != null) {
                                    val payloadMap = mutableMapOf<String, Any?>()
                                    payloadMap.putAll(basePayload)
                                    payloadMap["event_name"] = "MobileAppInstall"
                                    payloadMap["event_time"] = installTimestamp
                                    listOf(payloadMap)
                                } else null
                                payload
                            }
                            else -> null
                        }
                    } else null
                } else null

                if (transformedParams == null) return

                // Appends to the shared queue, then trims from the front so at most 1000 remain,
                // dropping the oldest. For example, 995 queued plus 10 new gives 1005, so the
                // first 5 are dropped.
                pa.h_2.b().addAll(transformedParams)
                val maxQueueSize = 1000
                val maxBatchSize = 10
                val overflow = maxOf(0, pa.h_2.b().size - maxQueueSize)
                if (overflow > 0) {
                    val newList = pa.h_2.b().drop(overflow) as MutableList<Map<String, Any>>
                    pa.h_2.d = newList
                }
                // Takes at most 10 from the front and removes them from the queue before sending.
                // With 1000 queued, 10 are sent and 990 stay.
                val countToSend = minOf(pa.h_2.b().size, maxBatchSize)
                val eligible = pa.h_2.b().slice(0 until countToSend)
                pa.h_2.b().subList(0, countToSend).clear()

                val jsonArray = JSONArray(eligible)
                val jsonBuilder = mutableMapOf<String, Any?>()
                jsonBuilder["data"] = jsonArray
                // Credentials are read again to get the access key placed beside the data array.
                val credentialsInner = pa.h_2.c
                    ?: throw UninitializedPropertyAccessException("lateinit property credentials has not been initialized")
                jsonBuilder["accessKey"] = credentialsInner.c

                val jsonPayload = JSONObject(jsonBuilder)
                // the access key is left out of the logged copy
                val loggedPayload = JSONObject(jsonBuilder.filterKeys { it != "accessKey" })
                ci.e_2.r(appEvents, "CAPITransformerWebRequests", "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n", url, request, loggedPayload.toString(2))

                val postData = jsonPayload.toString()
                val headers = mapOf("Content-Type" to "application/json")
                // Built from the sent batch. It is invoked with the body and status code after a
                // response, or with null and 503 when an IOException occurs, UnknownHostException
                // included.
                val handleResponse = a0.k(eligible, 11)

                try {
                    // Opens the connection through Firebase Performance instrumentation with a 60
                    // second connect timeout. doOutput is true because the method is POST.
                    val uc = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                    uc.requestMethod = "POST"
                    for ((key, value) in headers) {
                        uc.setRequestProperty(key, value)
                    }
                    uc.doOutput = uc.requestMethod == "POST" || uc.requestMethod == "PUT"
                    uc.connectTimeout = 60000

                    val os = BufferedOutputStream(uc.outputStream)
                    val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                    // Closing the writer through use also closes the streams it wraps, so the
                    // later os.close() finds os already closed.
                    writer.use {
                        it.write(postData)
                        it.flush()
                    }
                    os.close()

                    val sb = StringBuilder()
                    // Only status codes in the accepted set have their body read. For any other
                    // code the error stream is closed unread, and the handler gets an empty
                    // string.
                    if (uc.responseCode in acceptedStatusCodes) {
                        val br = BufferedReader(InputStreamReader(uc.inputStream, "UTF-8"))
                        br.use {
                            var line: String?
                            while (it.readLine().also { line = it } != null) {
                                sb.append(line)
                            }
                        }
                    } else {
                        uc.errorStream?.close()
                    }
                    val tempResponse = sb.toString()
                    ci.e_2.r(appEvents, "CAPITransformerWebRequests", "\nResponse Received: \n%s\n%s", tempResponse, uc.responseCode)
                    handleResponse.invoke(tempResponse, uc.responseCode)
                    uc.disconnect()
                } catch (e: UnknownHostException) {
                    // An unknown host is logged under app events as a retry, while other I/O
                    // failures are logged as developer errors. Both report status 503 to the
                    // handler.
                    ci.e_2.r(appEvents, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e.toString())
                    handleResponse.invoke(null, 503)
                } catch (e: IOException) {
                    ci.e_2.r(developerErrors, "CAPITransformerWebRequests", "Send to server failed: \n%s", e.toString())
                    handleResponse.invoke(null, 503)
                }
            }
            19 -> {
                val dispatcher = target as pc.h_2
                // Passes a callback built from the dispatcher to its broadcaster, which must be a
                // qc.h_2 for the cast to succeed.
                val sdkBroadcaster = dispatcher.d
                val callback = d4.a_2(dispatcher, 28)
                (sdkBroadcaster as qc.h_2).g(callback)
            }
            20 -> {
                (target as TJOfferwallDiscoverView).a()
            }
            21 -> {
                (target as com.tapjoy.c0_2).a()
            }
            22 -> {
                // Chooses between a plain recreate() and a reflective relaunch by API level; see
                // the helper.
                recreateActivity()
            }
            23 -> {
                val tracker = target as qa.g_2
                // Same guard as kind 7: a true class check skips the call, and any throwable from
                // b() goes to jb.a_2.a with the class.
                if (jb.a_2.b(qa.g_2::class.java)) return
                try {
                    tracker.b()
                } catch (t: Throwable) {
                    jb.a_2.a(qa.g_2::class.java, t)
                }
            }
            24 -> {
                releaseSurface()
            }
            25 -> {
                (target as com.tapjoy.internal.c2_2).b()
            }
            26 -> {
                KeyboardPlugin.e(target as KeyboardPlugin)
            }
            27 -> {
                refreshAdsOnContextChange()
            }
            28 -> {
                (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.TypefaceHolder)
            }
            else -> {
                // Any kind outside 0 to 28, including the 29 set by the violation constructor,
                // casts target to t3.m_2 and throws it out of run().
                val violation = target as t3.m_2
                throw violation
            }
        }
    }

    // region helper methods

    /** Re-checks the pending entries after a context change and reports those that get processed again. */
    private fun refreshAdsOnContextChange() {
        // Each stage is logged through am.g_2.c with a message object built from processor. A
        // missing application context is logged and ends the pass before pending entries are read.
        val processor = target as rn.v_2
        val h = processor.a
        try {
            am.g_2.c(h.d, 0, null, null, rn.q_2(processor, 20), 7)
            val applicationContext = rn.z_2.e()?.applicationContext ?: run {
                am.g_2.c(h.d, 0, null, null, rn.q_2(processor, 22), 7)
                return
            }
            val context = applicationContext
            val sdkConfig = h
            val pendingRequests = ko.g_2.b(sdkConfig)
            val query = rn.w_2.e(context, sdkConfig)
            // Pending keys are mapped to ads through query.l, and keys with no ad are dropped.
            // Only ads whose nested d.e.a.b value is non-empty go on.
            val affectedAdIds = pendingRequests.keys.mapNotNull { query.l(it) }
            val requiresConsent = affectedAdIds.filter {
                val ad = it.d.e.a.b
                !ad.isNullOrEmpty()
            }
            for (ad in requiresConsent) {
                am.g_2.c(sdkConfig.d, 0, null, null, rn.l_2(processor, ad, 1), 7)
                // An ad is skipped when rn.i0.i returns true for it. Otherwise its pending request
                // is looked up by ad.d.a, skipped if absent, and passed to processor.b.g.
                if (rn.i0.i(sdkConfig, rn.w_2.a(sdkConfig).e, ad.d.e.a.b)) {
                    continue
                }
                val request = pendingRequests[ad.d.a] ?: continue
                am.g_2.c(sdkConfig.d, 0, null, null, rn.c_2(processor, request, 3), 7)
                // Only a true result from g causes the request to be reported with the reason
                // "context_change".
                if (processor.b.g(context, null, request)) {
                    com.facebook.appevents.i_2.E(context, sdkConfig, request, "context_change")
                }
            }
        } catch (t: Throwable) {
            // Any throwable in the pass is logged here and not rethrown, so run() returns
            // normally.
            am.g_2.c(h.d, 1, t, null, rn.q_2(processor, 21), 4)
        }
    }

    /**
     * A finishing activity is left alone. Otherwise the reflective relaunch is tried only when the
     * stored reflection handles allow it, and plain recreate() is used in every other case.
     */
    private fun recreateActivity() {
        val activity = target as Activity
        if (activity.isFinishing) return
        val handler = q2.i_2.g
        val relaunchMethod = q2.i_2.f
        when {
            // API 28 and above go straight to the public recreate().
            Build.VERSION.SDK_INT >= 28 -> {
                activity.recreate()
                return
            }
            (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && relaunchMethod == null -> {
                activity.recreate()
                return
            }
            // When both q2.i_2.e and q2.i_2.d are null, the reflective path is skipped as well.
            q2.i_2.e == null && q2.i_2.d == null -> {
                activity.recreate()
                return
            }
            else -> {
                try {
                    // Reads a token and the activity thread from the activity through stored
                    // fields. If either is null, control falls through to the plain recreate()
                    // after the try.
                    val token = q2.i_2.c.get(activity)
                    val activityThread = if (token != null) q2.i_2.b.get(activity) else null
                    if (token != null && activityThread != null) {
                        val application = activity.application
                        val lifecycleCallback = q2.h_2(activity)
                        // A lifecycle callback is registered and a task with it and the token is
                        // posted before relaunching. The finally block posts a second task with
                        // the application and callback, however the relaunch ends.
                        application.registerActivityLifecycleCallbacks(lifecycleCallback)
                        handler.post(a3.a_2(27, lifecycleCallback, token))
                        try {
                            if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                // On API 26 and 27 the relaunch method is invoked on the activity
                                // thread with the token. Other levels call recreate() here.
                                relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                            } else {
                                activity.recreate()
                            }
                        } finally {
                            handler.post(a3.a_2(28, application, lifecycleCallback))
                        }
                        // Returning here skips the fallback below, so a completed reflective path
                        // recreates only once.
                        return
                    }
                } catch (t: Throwable) {
                    // falls back to a plain recreate below
                }
                // Reached when the token or thread is missing, or when anything in the try throws.
                activity.recreate()
            }
        }
    }

    /**
     * Listeners are told about a null surface only when a surface exists. Then the texture and
     * surface are released and both fields cleared, so a second call finds nothing to release.
     */
    private fun releaseSurface() {
        val owner = target as qe.l_2
        val surface = owner.h
        if (surface != null) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during the loop do not disturb it.
            for (listener in owner.a as CopyOnWriteArrayList<uc.c0_2>) {
                listener.a.T0(null)
            }
        }
        val surfaceTexture = owner.g
        surfaceTexture?.release()
        surface?.release()
        owner.g = null
        owner.h = null
    }

    // endregion
}
