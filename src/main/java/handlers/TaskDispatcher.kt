/*
 * Implements many small callback interfaces in one class, where the integer kind fixed at
 * construction picks the branch each method runs; each method checks kind on its own, and any kind
 * it does not list falls to its else branch. The largest path is create with kind 7, which sets up
 * crash reporting. It lays out report directories, builds identity and app data, derives an
 * instance hash, and starts a settings controller whose task is fed from cached or fetched
 * settings. It then enforces the build-id requirement, installs an uncaught-exception handler and
 * hands the rest of startup to a background call. Other branches read transport contexts from
 * SQLite, rebuild track overrides or media descriptors from Bundles, turn enums, dates and maps
 * into request strings, and return shared executors.
 */
package handlers

import analytics.AnalyticsBridge
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import app.AppInstance
import bundles.BundleLists
import callbacks.ValueCallback
import clock.SystemClockSource
import co.telrenix.plugins.admob.AdMobPlugin
import collect.ArrayBackedList
import collect.FixedList
import collect.ListSupport
import com.google.android.exoplayer2.Format
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.moloco.sdk.internal.services.bidtoken.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.SettingsController
import com.tapjoy.TJActivity
import completion.CompletionLogger
import components.ComponentFactory
import config.SettingsRequest
import coordination.CollectionArbiter
import coordination.InitTask
import crash.BuildIdEntry
import crash.CompletionRelay
import crash.CoreCallable
import crash.CrashController
import crash.CrashCore
import crash.CrashUtils
import crash.IdentityManager
import crash.SessionIdentifier
import crash.TaskUtils
import crash.UncaughtHandler
import creators.BundleCreator
import creators.BundleValue
import defaults.DefaultSettings
import delivery.InstallSource
import events.EventHandler
import executors.InlineExecutor
import failures.FailureListener
import functions.ItemConsumer
import functions.RunAction
import http.RequestFactory
import installations.InstallationsService
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import listeners.CrashListener
import logs.LogFiles
import mapping.ValueMapper
import media.MediaDescriptor
import metadata.MetadataHolder
import model.Payload
import natives.NativeComponent
import okhttp3.logging.HttpLoggingInterceptor
import persistence.DatabaseFunction
import primitives.IntArrayList
import priority.PriorityMapping
import provider.Provider
import provider.ProviderHandler
import remote.SettingsEndpoint
import reporting.CrashReporterHandle
import reporting.EventRecorder
import retrofit2.Converter
import selection.GroupOverride
import serialization.JsonSupport
import serialization.JsonTools
import serialization.LogSettings
import settings.SettingsParser
import startup.StartupCall
import storage.ResourceContainer
import strategies.CompositeStrategy
import support.MarkerFile
import support.PlatformDetector
import tasks.SettingsContinuation
import text.Strings
import tracks.FormatGroup
import transport.TransportContext
import trimming.BasicTrimStrategy
import trimming.TrimStrategy
import view.InsetsListener
import view.ViewInsets

// One class backing many small callbacks; `kind` selects which behaviour runs.
class TaskDispatcher(val kind: Int) :
    ProviderHandler,
    FailureListener,
    ComponentFactory,
    ValueCallback,
    OnUserEarnedRewardListener,
    BundleCreator,
    ItemConsumer,
    RunAction,
    ValueMapper,
    InsetsListener,
    DatabaseFunction,
    HttpLoggingInterceptor.Logger,
    Converter<Any?, Any?>
{

    /**
     * The registrar argument is not read; this constructor fixes kind to 7, so create builds the
     * crash reporter handle.
     */
    constructor(registrar: CrashlyticsRegistrar) : this(7)

    override fun onFailure(error: Exception) {
    }

    /**
     * Kind 11 passes the value to EventHandler.itemHandler, kind 13 casts it to Unit, and any
     * other kind casts it to Throwable, so a value of another type throws ClassCastException.
     */
    override fun accept(value: Any?) {
        when (kind) {
            11 -> {
                val handler = EventHandler.itemHandler
                handler.invoke(value)
            }
            13 -> {
                val unit = value as Unit
            }
            else -> {
                val error = value as Throwable
            }
        }
    }

    /**
     * Kind 2 returns the value unchanged after a Payload cast. Every other kind treats the value
     * as an open SQLiteDatabase and returns the transport contexts that at least one event row
     * points to.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            2 -> {
                return value as Payload
            }
            else -> {
                val db = value as SQLiteDatabase
                // The join gives one row per event, and DISTINCT folds a context with many events
                // into one row. Columns are 0 id (not read), 1 backend name, 2 priority and 3
                // extras, matching the getString/getInt indices below.
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val list = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        // Priority is stored as an int and turned back into the enum-like value
                        // through PriorityMapping.fromValue.
                        builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text and decoded with flags 0
                        // (Base64.DEFAULT). A NULL column gives null extras rather than an empty
                        // array.
                        builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                        list.add(builder.build())
                    }
                } finally {
                    // The cursor is closed even when a row fails, for example when Base64.decode
                    // throws IllegalArgumentException on malformed text.
                    cursor.close()
                }
                return list
            }
        }
    }

    /**
     * Keys are field indices written in base 36, so Integer.toString(0, 36) is "0" and
     * Integer.toString(3, 36) is "3". Kind 10 rebuilds a track selection override, and every other
     * kind rebuilds a four-field media descriptor.
     */
    override fun fromBundle(bundle: Bundle): BundleValue {
        when (kind) {
            10 -> {
                val groupBundle = bundle.getBundle(Integer.toString(0, 36))
                // The outer bundle must hold the group bundle under "0", or the !! throws
                // NullPointerException. Inside it, "0" holds the list of format bundles.
                val formatBundles = groupBundle!!.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                val formats: FixedList<*>
                // A missing format list gives an empty group rather than a failure.
                if (formatBundles == null) {
                    val shared = ListSupport.shared
                    formats = ArrayBackedList.EMPTY
                } else {
                    formats = BundleLists.fromBundleList(Format.CREATOR, formatBundles)
                }
                // The group id falls back to an empty string when the "1" key is absent.
                val id = groupBundle.getString(Integer.toString(1, 36), "")
                val group = FormatGroup(id, formats.toArray(arrayOfNulls<Format>(0)))
                // The outer "1" key holds the selected track indices. A missing array throws
                // through !!, an empty one becomes Collections.EMPTY_LIST, and [0, 2] becomes an
                // IntArrayList over both entries.
                val intArray = bundle.getIntArray(Integer.toString(1, 36))
                return GroupOverride(
                    group,
                    if (intArray!!.isEmpty()) Collections.EMPTY_LIST else IntArrayList(intArray, 0, intArray.size)
                )
            }
            else -> {
                // Missing int keys default to -1 and a missing byte array gives null, so a bundle
                // with only "0" = 5 yields (5, -1, -1, null).
                return MediaDescriptor(
                    bundle.getInt(Integer.toString(0, 36), -1),
                    bundle.getInt(Integer.toString(1, 36), -1),
                    bundle.getInt(Integer.toString(2, 36), -1),
                    bundle.getByteArray(Integer.toString(3, 36))
                )
            }
        }
    }

    override fun handle(provider: Provider) {
    }

    /**
     * Kind 27 serializes the enum with JsonSupport.base and drops the first and last characters;
     * if the JSON is "\"HIGH\"", the result is HIGH.
     */
    override fun convert(value: Any?): Any? {
        when (kind) {
            27 -> {
                val enumValue = value as Enum<*>
                val json = JsonSupport.base.toJson(enumValue)
                return json.substring(1, json.length - 1) // Strip quotes
            }
            28 -> {
                val date = value as Date
                // Milliseconds become whole seconds by integer division, which truncates: 1500999
                // ms becomes "1500".
                return (date.time / 1000).toString()
            }
            else -> {
                // Any other kind expects a Map and encodes it with JsonTools.encodeMap; another
                // type throws ClassCastException.
                val map = value as Map<*, *>
                return JsonTools.encodeMap(map)
            }
        }
    }

    /**
     * Kinds 3, 4 and 5 return the executors held by ExecutorsRegistrar.a, .c and .b, cast to
     * ScheduledExecutorService. Kind 6 returns InlineExecutor.INSTANCE, kind 7 builds the crash
     * reporter, and other kinds pass the container to FirebasePerfRegistrar.a.
     */
    override fun create(container: ResourceContainer): Any? {
        when (kind) {
            3 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            4 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            5 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            6 -> {
                val lazyExecutor = ExecutorsRegistrar.a
                return InlineExecutor.INSTANCE
            }
            7 -> {
                // The app and installations service are resolved right away. The native and
                // analytics components are taken through getDeferred and are only handed to their
                // wrappers here.
                val app = container.get(AppInstance::class.java) as AppInstance
                val nativeDeferred = container.getDeferred(NativeComponent::class.java)
                val analyticsDeferred = container.getDeferred(AnalyticsBridge::class.java)
                val installations = container.get(InstallationsService::class.java) as InstallationsService
                app.ensureActive()
                val context = app.context
                val packageName = context.packageName
                val fileStore = ResourceContainer()
                val filesDir = context.filesDir
                fileStore.filesDir = filesDir

                // On API 28 and above, the process name is added after File.pathSeparator, with
                // every character other than letters, digits and dots replaced by "_". This gives
                // each process its own root: "com.example:worker" becomes "com.example_worker".
                // Older versions share the v1 directory.
                val dirName = if (Build.VERSION.SDK_INT >= 28) ".com.google.firebase.crashlytics.files.v2" + File.pathSeparator + Application.getProcessName().replace(Regex("[^a-zA-Z0-9.]"), "_") else ".com.google.firebase.crashlytics.files.v1"
                val rootDir = File(filesDir, dirName)
                ResourceContainer.prepareDirectory(rootDir)
                fileStore.rootDir = rootDir

                // The four report subdirectories sit under rootDir and are stored on fileStore,
                // which is later given to CrashCore and to the settings cache.
                val openSessionsDir = File(rootDir, "open-sessions"); ResourceContainer.prepareDirectory(openSessionsDir); fileStore.openSessionsDir = openSessionsDir
                val reportsDir = File(rootDir, "reports"); ResourceContainer.prepareDirectory(reportsDir); fileStore.reportsDir = reportsDir
                val priorityReportsDir = File(rootDir, "priority-reports"); ResourceContainer.prepareDirectory(priorityReportsDir); fileStore.priorityReportsDir = priorityReportsDir
                val nativeReportsDir = File(rootDir, "native-reports"); ResourceContainer.prepareDirectory(nativeReportsDir); fileStore.nativeReportsDir = nativeReportsDir

                // The same arbiter is shared by the identity manager, the core and the settings
                // controller, so all three see one collection state.
                val arbiter = CollectionArbiter(app)
                val identityManager = IdentityManager(context, packageName, installations, arbiter)
                val nativeComponent = NativeComponent(nativeDeferred)
                val analyticsProxy = androidx.emoji2.text.f_2(analyticsDeferred)
                val exceptionExecutor: ExecutorService = CrashUtils.newExecutor("Crashlytics Exception Handler")
                // Two separate recorders over the same analytics proxy go to CrashCore as two
                // distinct arguments.
                val breadcrumbRecorder = EventRecorder(analyticsProxy)
                val analyticsRecorder = EventRecorder(analyticsProxy)
                val core = CrashCore(app, identityManager, nativeComponent, arbiter, breadcrumbRecorder, analyticsRecorder, fileStore, exceptionExecutor)

                app.ensureActive()
                val appId = app.options.appId
                // The newer mapping-file resource is preferred, with the older build_id resource
                // as fallback. An id of 0 means neither exists, and buildId stays null.
                var mappingId = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId == 0) mappingId = CrashUtils.resourceId(context, "com.crashlytics.android.build_id", "string")
                val buildId = if (mappingId != 0) context.resources.getString(mappingId) else null

                val buildIds = ArrayList<BuildIdEntry>()

                // Three parallel string arrays describe native libraries: entry i of each array
                // belongs to the same library.
                val libsId = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
                val archId = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
                val buildIdsId = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")

                // If any array is missing, or the lengths differ, no entries are added and
                // buildIds stays empty.
                if (libsId == 0 || archId == 0 || buildIdsId == 0) {
                    val format = String.format("Could not find resources: %d %d %d", libsId, archId, buildIdsId)
                } else {
                    val libs = context.resources.getStringArray(libsId)
                    val archs = context.resources.getStringArray(archId)
                    val ids = context.resources.getStringArray(buildIdsId)
                    if (libs.size != ids.size || archs.size != ids.size) {
                        val format1 = String.format("Lengths did not match: %d %d %d", libs.size, archs.size, ids.size)
                    } else {
                        val indices = ids.indices
                        // Entries are zipped by index, so libs[1], archs[1] and ids[1] form one
                        // BuildIdEntry.
                        for (index in indices) {
                            list@ buildIds.add(BuildIdEntry(libs[index], archs[index], ids[index]))
                        }
                    }
                }

                buildIds.forEach { entry ->
                    val library = entry.library
                }

                val platform = PlatformDetector(context)
                val versionCode: String
                val versionName: String
                val appData: t_2
                // A null versionName becomes "0.0". If the package cannot be found, create returns
                // null before any executor or settings work starts.
                try {
                    val currentPackage = context.packageName
                    val installerPackage = identityManager.installerPackageName()
                    val packageInfo = context.packageManager.getPackageInfo(currentPackage, 0)
                    versionCode = Integer.toString(packageInfo.versionCode)
                    versionName = packageInfo.versionName ?: "0.0"
                    appData = t_2(appId, buildId, buildIds, installerPackage, currentPackage, versionCode, versionName, platform)
                } catch (e: PackageManager.NameNotFoundException) {
                    return null
                }

                // This executor runs the settings continuations, the completion logger and the
                // final StartupCall.
                val startupExecutor = CrashUtils.newExecutor("com.google.firebase.crashlytics.startup")
                val requestFactory = RequestFactory()
                val installerForSource = identityManager.installerPackageName()
                val clock = SystemClockSource()
                val settingsParser = SettingsParser(clock, 20)
                val settingsCache = org.chromium.net.SettingsCache(fileStore)
                val locale = Locale.US
                val settingsUrl = Strings.concat("https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/", appId, "/settings")
                val settingsEndpoint = SettingsEndpoint(settingsUrl, requestFactory)
                val manufacturer = Build.MANUFACTURER
                val invalidChars = IdentityManager.INVALID_CHARS
                // The manufacturer, model, incremental build and release strings each have every
                // match of IdentityManager.INVALID_CHARS removed before they go into the settings
                // request.
                val deviceModel = com.igaworks.adpopcorn.activity.a.b_2.i(manufacturer.replace(Regex(invalidChars), ""), "/", Build.MODEL.replace(Regex(invalidChars), ""))
                val osBuildVersion = Build.VERSION.INCREMENTAL.replace(Regex(invalidChars), "")
                val osDisplayVersion = Build.VERSION.RELEASE.replace(Regex(invalidChars), "")

                // The mapping id is looked up again with the same preference order as above, to
                // feed the instance hash.
                var mappingIdForHash = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingIdForHash == 0) mappingIdForHash = CrashUtils.resourceId(context, "com.crashlytics.android.build_id", "string")
                val mappingValue = if (mappingIdForHash != 0) context.resources.getString(mappingIdForHash) else null

                val idParts = arrayOf<String?>(mappingValue, appId, versionName, versionCode)

                // Instance id: SHA-1 over the sorted, normalized identifiers.
                val normalized = ArrayList<String>()
                // Null parts are skipped, and the rest have dashes removed and are lowercased.
                // Sorting makes the hash independent of field order. With appId "1:2:android:AB",
                // versionName "1.0", versionCode "7" and no mapping id, the sorted parts are
                // "1.0", "1:2:android:ab", "7", because '.' sorts before ':'.
                for (index in 0 until 4) {
                    val part = idParts[index]
                    if (part != null) {
                        normalized.add(part.replace("-", "").lowercase(Locale.US))
                    }
                }
                Collections.sort(normalized)
                val stringBuilder = StringBuilder()
                for (item in normalized) {
                    stringBuilder.append(item)
                }
                val joined = stringBuilder.toString()
                // When every part is null, the hash is null. When SHA-1 is unavailable, it keeps
                // the empty value set just before the lookup.
                var instanceHash: String?
                if (joined.isNotEmpty()) {
                    val bytes = joined.toByteArray(Charset.defaultCharset())
                    instanceHash = ""
                    val digest: MessageDigest? = try {
                        MessageDigest.getInstance("SHA-1")
                    } catch (e: NoSuchAlgorithmException) {
                        null
                    }
                    if (digest != null) {
                        digest.update(bytes)
                        // The hash is the hex form of the 20-byte SHA-1 digest of the joined
                        // string, encoded with the platform default charset.
                        instanceHash = CrashUtils.toHex(digest.digest())
                    }
                } else {
                    instanceHash = null
                }

                // The source id depends only on whether an installer package name was found.
                val sourceId = InstallSource.toId(if (installerForSource != null) 4 else 1)
                val request = SettingsRequest(appId, deviceModel, osBuildVersion, osDisplayVersion, identityManager, instanceHash, versionName, versionCode, sourceId)
                val settingsController = SettingsController()
                val settingsRef = AtomicReference<Any?>()
                settingsController.settings = settingsRef
                val pendingSource = TaskCompletionSource<Any?>()
                settingsController.settingsTask = AtomicReference(pendingSource)
                settingsController.context = context
                settingsController.requestData = request
                settingsController.d = clock
                settingsController.parser = settingsParser
                settingsController.cache = settingsCache
                settingsController.settingsCall = settingsEndpoint
                settingsController.g = arbiter

                // Defaults are installed before any cache or network read, so readers of
                // settingsRef get a value while loading is still pending.
                settingsRef.set(DefaultSettings.create(clock))

                @Suppress("UNCHECKED_CAST")
                val pendingRef = settingsController.settingsTask as AtomicReference<TaskCompletionSource<Any?>>
                @Suppress("UNCHECKED_CAST")
                val currentRef = settingsController.settings as AtomicReference<Any?>
                val task: Task<*>

                // Cached settings are only trusted when they belong to this instance id.
                val storedInstanceId = (settingsController.context as Context).getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .getString("existing_instance_identifier", "")
                // The stored identifier defaults to "". settingsController.j(1) is only consulted
                // when it equals the request's instanceId; otherwise cachedSettings is null.
                val cachedSettings = if (storedInstanceId == (settingsController.requestData as SettingsRequest).instanceId) settingsController.j(1) else null

                // On this path the settings and the pending source are filled at once, and an
                // already-complete task stands in for a fetch. trySetResult does not overwrite a
                // source that is already complete.
                if (cachedSettings != null) {
                    currentRef.set(cachedSettings)
                    pendingRef.get().trySetResult(cachedSettings)
                    task = Tasks.forResult<Any?>(null)
                } else {
                    // The result of settingsController.j(3), when present, is published as an
                    // interim value. The chain below still runs after that.
                    val fallbackSettings = settingsController.j(3)
                    if (fallbackSettings != null) {
                        currentRef.set(fallbackSettings)
                        pendingRef.get().trySetResult(fallbackSettings)
                    }
                    val controllerArbiter = settingsController.g as CollectionArbiter
                    val readyTask = (controllerArbiter.readySource as TaskCompletionSource<*>).task
                    // The arbiter's pending source is read under its lock. Both arbiter tasks
                    // continue into the same relay, and SettingsContinuation runs only once
                    // relaySource's task succeeds.
                    val lockedTask = synchronized(controllerArbiter.lock) {
                        (controllerArbiter.pendingSource as TaskCompletionSource<*>).task
                    }
                    val directExecutor = TaskUtils.executor
                    val relaySource = TaskCompletionSource<Any?>()
                    val relay = CompletionRelay(0, relaySource)
                    readyTask.continueWith(startupExecutor, relay)
                    lockedTask.continueWith(startupExecutor, relay)
                    task = relaySource.task.onSuccessTask(startupExecutor, SettingsContinuation(settingsController, 29))
                }
                // The logger is attached on both the cached and the fetching path.
                task.continueWith(startupExecutor, CompletionLogger())

                val coreWorker = core.worker
                val coreFiles = core.files
                val coreContext = core.context
                val requireBuildId: Boolean
                // The requirement comes first from a bool resource, then from a string resource
                // read with parseBoolean, where anything but a case-insensitive "true" means
                // false. It defaults to true when neither resource, the resources or the context
                // is available.
                if (coreContext != null) {
                    val resources = coreContext.resources
                    if (resources != null) {
                        val boolId = CrashUtils.resourceId(coreContext, "com.crashlytics.RequireBuildId", "bool")
                        if (boolId > 0) {
                            requireBuildId = resources.getBoolean(boolId)
                        } else {
                            val stringId = CrashUtils.resourceId(coreContext, "com.crashlytics.RequireBuildId", "string")
                            requireBuildId = if (stringId > 0) {
                                java.lang.Boolean.parseBoolean(coreContext.getString(stringId))
                            } else true
                        }
                    } else { requireBuildId = true }
                } else { requireBuildId = true }

                // When the requirement holds and appData.f is null or empty, create throws instead
                // of returning a handle.
                val appBuildId = appData.f as String?
                if (requireBuildId && TextUtils.isEmpty(appBuildId)) {
                    throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
                }

                // The SessionIdentifier is built from the core's identity manager before its
                // static currentId is read.
                SessionIdentifier(core.identityManager)
                val sessionId = SessionIdentifier.currentId

                // Any failure drops the controller and lets startup continue without blocking.
                val blockForInitialization: Boolean = try {
                    run startup@{
                        // Both marker files live in core.files. The initialization marker is
                        // checked below to choose the startup mode.
                        core.crashMarker = MarkerFile("crash_marker", false, coreFiles, 26)
                        val initializationMarker = MarkerFile("initialization_marker", false, coreFiles, 26)
                        core.initializationMarker = initializationMarker
                        val metadata = MetadataHolder(29)
                        val logFiles = LogFiles(coreFiles)
                        val strategies = arrayOf<TrimStrategy>(BasicTrimStrategy(0))
                        val compositeStrategy = CompositeStrategy(strategies)
                        val coordinatorContext = core.context
                        val coordinatorIds = core.identityManager
                        val coordinatorFiles = core.files
                        val reportCounter = core.reportCounter
                        // The coordinator combines app data, log files, metadata, the trim
                        // strategy and the settings controller; it is then passed to
                        // CrashController.
                        val coordinator = CollectionArbiter.create(coordinatorContext, coordinatorIds, coordinatorFiles, appData, logFiles, metadata, compositeStrategy, settingsController, reportCounter)

                        val controllerContext = core.context
                        val controllerWorker = core.worker
                        val controllerIds = core.identityManager
                        val controllerArbiter = core.arbiter
                        val controllerFiles = core.files
                        val crashMarker = core.crashMarker
                        val coreNative = core.nativeComponent
                        val eventRecorder = core.eventRecorder
                        core.controller = CrashController(controllerContext, controllerWorker, controllerIds, controllerArbiter, controllerFiles, crashMarker, appData, logFiles, coordinator, coreNative, eventRecorder)

                        val marker = core.initializationMarker
                        val markerStore = marker.store as ResourceContainer
                        // The marker's existence is read from its store's rootDir and fileName
                        // before the exception handler is installed.
                        val markerName = marker.fileName as String?
                        val markerDir = markerStore.rootDir as File?
                        val markerExists = File(markerDir, markerName).exists()

                        // The core worker runs CoreCallable(core, 1) and this thread waits for it.
                        // Any exception while waiting is swallowed, so this step cannot abort
                        // startup.
                        val nativeTask = coreWorker.submit(CoreCallable(core, 1))
                        try {
                            val nativeResult = TaskUtils.await(nativeTask) as Boolean?
                            java.lang.Boolean.TRUE.equals(nativeResult)
                        } catch (e: Exception) {
                        }

                        val crashController = core.controller
                        // The previous default handler is captured before it is replaced, so that
                        // UncaughtHandler receives it.
                        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                        crashController.worker.submit(com.moloco.sdk.acm.db.g_2(2, crashController, sessionId))
                        val crashListener = CrashListener(crashController, 7)
                        val controllerNative = crashController.nativeComponent
                        val uncaughtHandler = UncaughtHandler(crashListener, settingsController, previousHandler, controllerNative)
                        crashController.uncaughtHandler = uncaughtHandler
                        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)

                        // With no initialization marker, the block yields true and StartupCall
                        // receives that flag.
                        if (!markerExists) {
                            return@startup true
                        }
                        // A return of 0 is PackageManager.PERMISSION_GRANTED. Without the
                        // permission, connectivity is not checked and the flow goes on to
                        // InitTask.
                        if (coreContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                            val activeNetworkInfo = (coreContext.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                            // No active network, or one that is neither connected nor connecting,
                            // also yields true.
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                                return@startup true
                            }
                        }

                        // InitTask is awaited for at most 3 seconds. Interruption, failure or
                        // timeout are ignored, and the block still yields false.
                        val initTask = InitTask(core, false, settingsController, 26)
                        val future: Future<*> = core.executor.submit(initTask)
                        try {
                            future.get(3L, TimeUnit.SECONDS)
                        } catch (ignored: InterruptedException) {
                        } catch (ignored: ExecutionException) {
                        } catch (ignored: TimeoutException) {
                        }
                        false
                    }
                } catch (e: Exception) {
                    core.controller = null
                    false
                }

                // StartupCall is scheduled with the chosen flag, and create returns the handle
                // without waiting for it.
                Tasks.call(startupExecutor, StartupCall(blockForInitialization, core, settingsController, 1))
                return CrashReporterHandle(core)
            }
            else -> {
                return FirebasePerfRegistrar.a(container)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: ViewInsets): ViewInsets {
        return TJActivity.a(view, insets)
    }

    override fun log(message: String) {
        val sink = LogSettings.sink
        // The message goes to JsonTools.log; the sink read just before is not passed along.
        JsonTools.log(message)
    }


    override fun onUserEarnedReward(item: RewardItem) {
        // The reward item is forwarded unchanged to AdMobPlugin.handleRewardEarned.
        AdMobPlugin.handleRewardEarned(item)
    }

    override fun run() {
        val offerwall = co.vellezo.offerwall.b_2.a
    }
}
