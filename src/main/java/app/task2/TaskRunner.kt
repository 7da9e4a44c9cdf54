/*
 * Packs one of many small background jobs into a Runnable: the caller supplies three untyped
 * arguments plus an integer selector, and run() casts the arguments to the types that selector
 * expects before doing that job. The jobs include billing queries made by reflection through
 * dynamic proxies, wrapping events, batches or module tasks in an envelope for dispatch, campaign
 * trigger evaluation, activity-start handling, and a long multi-stage SDK initialisation. Each
 * caller must pair the selector with arguments of the matching types and order, because nothing
 * checks them before the casts. Most stages catch their own failures and only log or report them,
 * so later stages still run.
 */
package app.task2

import activitylog.ActivityEventLogMessage
import android.content.Context
import android.util.Base64
import androidx.compose.ui.platform.SdkLogMessage
import billing.BillingClientVersion
import billing.BillingClientWrapper
import billing.BillingManager
import billing.BillingWrapper
import billing.ClickListener
import billing.ListenerHandler
import billing.ProductType
import billing.PurchaseHistoryTask
import billing.ReflectionUtils
import billing.WrapperListenerHandler
import cache.GlobalState
import app.cache.ThreadUtils
import card.CardHandlerLoader
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.PluginCall
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.moengage.core.internal.push.PushManager
import core.config.LogConfig
import core.config.NetworkDataSecurityConfig
import logmessages.CoreUtils
import app.fensatix.FensaTix
import logging.DebuggerLogConfig
import debugger.LogModule
import app.tasks.TaskDispatcher
import dispatcher.MessageDispatcher
import environment.SdkEnvironment
import core.sync.EnvironmentLogMessage
import features.FeatureHandlerLoader
import fetch.ConfigFetcher
import app.moengage.inapp.InAppHelper
import inapp2.InAppModule
import app.inbox.InboxHandlerLoader
import initialisation.InitialisationLogProvider
import core.InitialisationHandler as CoreInitialiser
import java.lang.reflect.Proxy
import jobs.JobCallback
import jobs.JobProcessor
import jobs.JobRequest
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import core.event.TaskScheduler as ActivityLifecycleHandler
import app.logging.LogUtils
import app.logging.InstanceLogger
import app.logging.SdkTracker
import logsettings.LogSettings
import authority.ArgumentLogMessage
import authority.PlainLogMessage
import app.messaging.MessageParser
import app.logging.messages.DbMigrationHelper
import model.ActivityMeta
import core.model.SdkInstance
import payload.BatchExecutionManager
import payload.Envelope
import core.model.Event
import payload.MessageBatch
import payload.ModuleTask
import preferences.PrefsStepLambda
import preferences.StorageProvider
import pushamp.PushAmpState
import app.control.SdkRegistry
import remoteconfig.RemoteConfig
import app.rtt.RttHandlerLoader
import localstore.DbMapper
import localstore.LocalRepositoryMessages
import security.EncryptionMode
import security.StorageState
import storage.DataPair
import app.inapp2.GeneralLogSupplier
import inapp.InAppInstanceProvider
import campaign.trigger.evaluation.CampaignEvaluator
import trigger.model.TriggerPoint

/**
 * Carries three arguments and a selector; first, second and third have no fixed meaning of their
 * own, and their types are set only by the branch of run() that the selector picks.
 */
class TaskRunner(val first: Any, val second: Any, val third: Any, val type: Int) : Runnable {

    /**
     * Reorders its parameters so that they fit selector 5: the Ref goes in first, the Context in
     * second and the version in third, which are the positions branch 5 casts them from.
     */
    constructor(g0_2: Ref.ObjectRef<*>, billingClientVersion: BillingClientVersion, context: Context) : this(
        g0_2,
        context,
        billingClientVersion,
        5
    )

    /**
     * Runs for selector 7, with a ClickListener in first, a ProductType in second and a Runnable
     * completion in third. It builds a dynamic proxy that implements the wrapper's listenerClass
     * and routes calls to a ListenerHandler holding the product type and completion. It then
     * builds a params object by reflection (newBuilder, then setProductType, then build) and calls
     * the wrapper's queryMethod on the billing client, passing the params and the proxy. Nothing
     * happens if the ClickListener class is shielded.
     */
    private fun setupProxy() {
        val wrapper = first as ClickListener
        val listenerClass = wrapper.listenerClass
        val sessionDetails = second as ProductType
        val completionHandler = third as Runnable
        if (FensaTix.isShielded(ClickListener::class.java)) {
            return
        }
        try {
            // The proxy's class loader and its single interface both come from listenerClass, so
            // the proxy can be passed wherever that listener type is expected.
            val proxyInstance = Proxy.newProxyInstance(
                listenerClass.classLoader,
                arrayOf(listenerClass),
                ListenerHandler(wrapper, arrayOf(sessionDetails, completionHandler)),
            )
            val getBillingResponse = wrapper.queryMethod
            val billingResultInAppsResponse = wrapper.billingClientClass
            // When the wrapper is shielded, or reading billingClient throws, the crash is reported
            // and the receiver is left null. The query call below is made anyway.
            var mSession: Any? = null
            mSession = if (!FensaTix.isShielded(wrapper)) {
                try {
                    wrapper.billingClient
                } catch (th: Throwable) {
                    FensaTix.reportCrash(wrapper, th)
                    null
                }
            } else null
            // obj stays null if the wrapper is shielded or if any of the three builder steps
            // throws. The steps must run in order, because each one takes the result of the step
            // before it as its receiver.
            var obj: Any? = null
            if (!FensaTix.isShielded(wrapper)) {
                try {
                    val method =
                        ReflectionUtils.invokeMethod(wrapper.newBuilderMethod, wrapper.paramsClass, null)
                    val obj2 =
                        ReflectionUtils.invokeMethod(wrapper.setProductTypeMethod, wrapper.paramsBuilderClass, method, sessionDetails.type)
                    obj = ReflectionUtils.invokeMethod(wrapper.buildMethod, wrapper.paramsBuilderClass, obj2)
                } catch (th2: Throwable) {
                    FensaTix.reportCrash(wrapper, th2)
                }
            }
            // Calls queryMethod declared on billingClientClass, with receiver mSession and
            // arguments obj and the proxy. Any throw in this block, including one from proxy
            // creation, is caught below and reported against the ClickListener class rather than
            // against the wrapper.
            ReflectionUtils.invokeMethod(getBillingResponse, billingResultInAppsResponse, mSession, obj, proxyInstance)
        } catch (th3: Throwable) {
            FensaTix.reportCrash(ClickListener::class.java, th3)
        }
    }

    /**
     * Runs for selector 10. It puts the Event into a new Envelope builder and passes the builder
     * itself, not a built envelope, to the dispatcher along with the batch manager. Selectors 8
     * and 9 follow the same pattern for a MessageBatch and a ModuleTask.
     */
    private fun publishEvent() {
        val messageDispatcher = first as MessageDispatcher
        val event = second as Event
        val batchExecutionManager = third as BatchExecutionManager
        val byParsingJson = Envelope.newBuilder()
        byParsingJson.setEvent(event)
        messageDispatcher.dispatch(byParsingJson, batchExecutionManager)
    }

    /**
     * Chooses the job by selector. The casts at the top of each branch sit outside the try blocks,
     * so arguments of the wrong type make run() throw ClassCastException. Any selector that is not
     * 0 to 10, for example 11 or -1, falls to the activity-start branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Selectors 0 and 2 only cast their three arguments and pass them on to a static
                // helper of the named class.
                SessionManager.b(
                    first as SessionManager, second as Context, third as PerfSession
                )
                return
            }
            1 -> {
                // Selector 1 initialises one SDK instance in stages: storage encryption migration,
                // environment change check, network encryption key, remote config and log
                // settings, app meta, config sync, and finally the initialised callbacks. Each
                // stage has its own try/catch. A failure is logged together with its Throwable and
                // the next stage still runs, so one broken stage does not stop the whole
                // initialisation.
                val sdkInstance = first as SdkInstance
                val context = second as Context
                val initProvider = third as CoreInitialiser
                val instanceInfo =
                    sdkInstance.instanceMeta
                val sdkConfig =
                    sdkInstance.initConfig
                InstanceLogger.logWithDefaults(
                    sdkInstance.logger,
                    3,
                    null,
                    null,
                    InitialisationLogProvider(initProvider, 0),
                    6
                )
                val context2 = context.applicationContext
                // The mapper is built on the application context. The branches below use it to
                // migrate or delete stored data, and afterwards it records the new encryption
                // state.
                val dbMapperKt = DbMapper(context2, sdkInstance, 1)
                try {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        PrefsStepLambda(dbMapperKt, 9),
                        7
                    )
                    val instanceId = instanceInfo.instanceId
                    if (StorageProvider.commonStorageHelper == null) {
                        StorageProvider.commonStorageHelper = InAppHelper()
                    }
                    val commonStorageHelper = StorageProvider.commonStorageHelper ?: throw UninitializedPropertyAccessException("commonStorageHelper")
                    // The stored mode is kept per instance, because the instance id is appended to
                    // the key. The stored int, or the default 1, is used as an ordinal into
                    // EncryptionMode.values(). An ordinal out of range throws, and the encryption
                    // catch block below handles it.
                    val encryptionMode = EncryptionMode.values()[StorageProvider.getSharedPreferences(context2).getInt(
                        "is_storage_encryption_enabled$instanceId",
                        1)]
                    val engMode = StorageProvider.getSharedPreferences(context2).getString("core_moengage_pref_state$instanceId", null)
                    // The state is stored by enum name, and valueOf throws on a name it does not
                    // know. When no state has been saved, it is inferred from the mode: ENCRYPTED
                    // gives ENCRYPTED_V1, and any other mode gives NON_ENCRYPTED.
                    var storageState = engMode?.let { StorageState.valueOf(it) }
                    val maybeEnabled = encryptionMode == EncryptionMode.ENCRYPTED
                    if (storageState == null) {
                        storageState = if (maybeEnabled) StorageState.ENCRYPTED_V1 else StorageState.NON_ENCRYPTED
                    }
                    // Despite its name, disabled holds the config's isEncryptionEnabled value, and
                    // the branches below read it that way: true means the config asks for
                    // encryption.
                    val disabled = sdkConfig.storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        SdkLogMessage(dbMapperKt, encryptionMode, storageState, disabled),
                        7
                    )
                    // Three cases lead to work. If the config is off but storage is ENCRYPTED,
                    // data is migrated from the current state. If the config is on but storage is
                    // NON_ENCRYPTED, the interactions database is deleted. If the config is on,
                    // storage is ENCRYPTED and the state is not ENCRYPTED_V2 (for example a V1
                    // state inferred above), the shared preferences are migrated. Config on with
                    // ENCRYPTED and ENCRYPTED_V2, or config off with NON_ENCRYPTED, matches none
                    // of these and needs no migration.
                    if (!disabled && encryptionMode == EncryptionMode.ENCRYPTED) {
                        InstanceLogger.logWithDefaults(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            PrefsStepLambda(dbMapperKt, 10),
                            7
                        )
                        dbMapperKt.migrateData(context2, sdkInstance, storageState)
                    } else if (disabled && encryptionMode == EncryptionMode.NON_ENCRYPTED) {
                        InstanceLogger.logWithDefaults(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            PrefsStepLambda(dbMapperKt, 11),
                            7
                        )
                        dbMapperKt.deleteInteractionsDatabase(context2, sdkInstance)
                    } else if (disabled && encryptionMode == EncryptionMode.ENCRYPTED && storageState != StorageState.ENCRYPTED_V2) {
                        InstanceLogger.logWithDefaults(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            PrefsStepLambda(dbMapperKt, 12),
                            7
                        )
                        DbMigrationHelper(
                            context2,
                            sdkInstance
                        ).migrateSharedPreferences( storageState)

                    }
                    // Both values follow from the config alone. Enabled gives ENCRYPTED and
                    // ENCRYPTED_V2; disabled gives NON_ENCRYPTED and NON_ENCRYPTED. A later run
                    // with the same config therefore matches none of the three branches above.
                    val newEncryptionMode = if (!sdkConfig.storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled) EncryptionMode.NON_ENCRYPTED else EncryptionMode.ENCRYPTED
                    // The state comes from the encryption config, matching the mode above.
                    val newStorageState = if (sdkConfig.storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled)  StorageState.ENCRYPTED_V2 else StorageState.NON_ENCRYPTED
                    // If a migration or delete throws, control jumps to the catch and this write
                    // is skipped. The old mode and state stay stored, so the same branch is chosen
                    // again on the next initialisation.
                    dbMapperKt.storeEncryptionState(newEncryptionMode, newStorageState)
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        PrefsStepLambda(dbMapperKt, 13),
                        7
                    )
                } catch (th: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        1,
                        th,
                        null,
                        PrefsStepLambda(dbMapperKt, 14),
                        4
                    )
                }
                val sdkTracker = SdkTracker
                // This call sits outside any try block, so a throw here leaves run() and skips
                // every stage that follows.
                sdkTracker.track(context, sdkInstance, LogModule.SDK_DEBUGGER)
                val messageParserProvider = MessageParser()
                try {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        EnvironmentLogMessage.setupEnvironment(sdkInstance),
                        7
                    )
                    val sdkInitiater =
                        SdkRegistry.getRepository(context, sdkInstance)
                    val savedEnvironmentName =
                        sdkInitiater.localRepository.preferenceStore.sharedPreference.getString("core_moengage_environment", null)
                    // The saved environment name goes through valueOf, so an unknown stored name
                    // throws and is logged by this stage's catch.
                    val savedEnvironment =
                        if (savedEnvironmentName == null) null else SdkEnvironment.valueOf(savedEnvironmentName)
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        GeneralLogSupplier(
                            13,
                            messageParserProvider,
                            savedEnvironment
                        ),
                        7
                    )
                    val d = sdkConfig.environmentConfig.environment
                    val preferenceStore = sdkInitiater.localRepository
                    // The configured environment is written before the comparison below, so the
                    // saved value becomes the current one whatever the result. The comparison
                    // still uses savedEnvironment, which was read before this write.
                    preferenceStore.preferenceStore.sharedPreference.putString(
                        "core_moengage_environment",
                        d.name
                    )
                    // With no saved environment, as on a first run, the new one is only logged and
                    // no module is reset.
                    if (savedEnvironment == null) {
                        InstanceLogger.logWithDefaults(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            PlainLogMessage(messageParserProvider, 6),
                            7
                        )
                    } else {
                        val currentEnvironment = sdkConfig.environmentConfig.environment
                        val debugApp = CoreUtils.isDebugBuild(context)
                        // Switching between DEFAULT and the environment matching the build type is not a change
                        val environmentChanged =
                            savedEnvironment != currentEnvironment && (savedEnvironment != SdkEnvironment.DEFAULT || currentEnvironment != SdkEnvironment.LIVE || debugApp)
                                        && ((savedEnvironment != SdkEnvironment.LIVE || currentEnvironment != SdkEnvironment.DEFAULT || debugApp) && ((savedEnvironment != SdkEnvironment.DEFAULT || currentEnvironment != SdkEnvironment.TEST || !debugApp) && !(savedEnvironment == SdkEnvironment.TEST && currentEnvironment == SdkEnvironment.DEFAULT && debugApp)))
                        // Worked cases for environmentChanged. Saved DEFAULT and current LIVE
                        // gives false on a release build and true on a debug build. Saved DEFAULT
                        // and current TEST on a debug build gives false. Saved TEST and current
                        // LIVE gives true. Any case where saved equals current gives false.
                        if (environmentChanged) {
                            InstanceLogger.logWithDefaults(
                                sdkInstance.logger,
                                0,
                                null,
                                null,
                                PlainLogMessage(messageParserProvider, 8),
                                7
                            )
                            CardHandlerLoader.handlerState
                            FeatureHandlerLoader.status
                            // When the environment has changed, the in-app, push and push-amp
                            // state is handled for this instance, and then the parser's stored
                            // remote config is cleared, each call taking the context and the
                            // instance.
                            InAppModule.initialiseInApp(context, sdkInstance)
                            InboxHandlerLoader.handlerState
                            PushManager.a(
                                context,
                                sdkInstance
                            )
                            PushAmpState.onEnvironmentChanged(context, sdkInstance)
                            RttHandlerLoader.status
                            messageParserProvider.clearRemoteConfig(
                                context,
                                sdkInstance
                            )
                            InstanceLogger.logWithDefaults(
                                sdkInstance.logger,
                                0,
                                null,
                                null,
                                PlainLogMessage(messageParserProvider, 9),
                                7
                            )
                        } else {
                            InstanceLogger.logWithDefaults(
                                sdkInstance.logger,
                                0,
                                null,
                                null,
                                PlainLogMessage(messageParserProvider, 7),
                                7
                            )
                        }
                    }
                } catch (th2: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        1,
                        th2,
                        null,
                        PlainLogMessage(messageParserProvider, 10),
                        4
                    )
                }
                val networkDataSecurityConfig =
                    sdkConfig.networkRequestConfig.networkDataSecurityConfig
                // A key is set up only when network encryption is enabled. The test-environment
                // flag on the instance metadata picks the debug or the release encoded key.
                if (networkDataSecurityConfig.isEncryptionEnabled) {
                    val networkSecurityConfig =
                        if (instanceInfo.isTestEnvironment) networkDataSecurityConfig.encryptionEncodedDebugKey else networkDataSecurityConfig.encryptionEncodedReleaseKey
                    val repository = SdkRegistry.getRepository(context, sdkInstance)
                    val preferenceStore = repository.localRepository
                    val storeSdkInstance = preferenceStore.sdkInstance as SdkInstance
                    try {
                        val charset = Charsets.UTF_8
                        val bytes = networkSecurityConfig.toByteArray(charset)
                        // The key text is Base64-decoded with flags 0 and stored as a UTF-8
                        // string. Invalid Base64 throws inside this try, so nothing is stored and
                        // the config is not replaced. The failure is logged through the repository
                        // instance's logger, not through sdkInstance's.
                        val decoded = Base64.decode(bytes, 0)
                        val encryptionKey = String(decoded, charset)
                        preferenceStore.preferenceStore.sharedPreference.putString(
                            "network_data_encryption_key",
                            encryptionKey
                        )
                        val networkRequestConfig = storeSdkInstance.initConfig.networkRequestConfig
                        // The replacement config is set on the instance the repository holds, read
                        // through its sdkInstance property, after the key has been stored.
                        networkRequestConfig.networkDataSecurityConfig = NetworkDataSecurityConfig(true)
                    } catch (th: Throwable) {
                        InstanceLogger.logWithDefaults(
                            storeSdkInstance.logger,
                            1,
                            th,
                            null,
                            LocalRepositoryMessages(preferenceStore, 4),
                            4
                        )
                    }
                }
                // The flag is set before the remaining stages, so it stays set even when those
                // stages fail and are only logged.
                SdkRegistry.getCacheManager(sdkInstance).sdkState.isInitialised = true
                try {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger, 0, null, null, InitialisationLogProvider(
                            initProvider, 4
                        ), 7
                    )
                    var remoteConfigFromServer =
                        ConfigFetcher(24).fetchRemoteConfig(context, sdkInstance)
                    val storedLoggerConfig =
                        SdkRegistry.getRepository(context, sdkInstance).localRepository.getDebuggerLogConfig()
                    val currentTimeMillis =
                        System.currentTimeMillis()
                    LogUtils.DEFAULT_JSON
                    // Debugger logging counts as active only when it is enabled and its expiry is
                    // strictly later than now. An expiry equal to the current millisecond counts
                    // as expired.
                    val enabled =
                        storedLoggerConfig.isLoggingEnabled && storedLoggerConfig.expiryTime > currentTimeMillis
                    if (enabled) {
                        // Active debugger logging replaces the fetched config with a copy of the
                        // fetched config, using the stored level and logging
                        // enabled.
                        remoteConfigFromServer = RemoteConfig.copyWithLogSettings(
                            remoteConfigFromServer,
                            LogSettings(storedLoggerConfig.logLevel, true)
                        )
                    } else {
                        val sdkInstanceInitiater = SdkRegistry.getRepository(context, sdkInstance)
                        val b3 =
                            remoteConfigFromServer.logSettings
                        // When debugger logging is not active, the fetched log settings are stored
                        // with expiry -1. Because -1 is below any current time, the next check
                        // finds that stored config expired.
                        sdkInstanceInitiater.saveDebuggerConfig(
                            DebuggerLogConfig(
                                -1L, b3.level, b3.isEnabled
                            )
                        )
                    }
                    // This assignment must come before the config sync stage, which reads
                    // sdkInstance.remoteConfig. If this stage throws before reaching it, the sync
                    // uses the remote config the instance already had.
                    sdkInstance.remoteConfig = remoteConfigFromServer
                    if (remoteConfigFromServer.logSettings.isEnabled) {
                        SdkTracker.track(
                            context,
                            sdkInstance,
                            LogModule.REMOTE_CONFIG
                        )
                    }
                    // When the repository's debug-log flag is set, the instance's log config is
                    // replaced, whatever the remote log settings say.
                    if (SdkRegistry.getRepository(context, sdkInstance).localRepository.isDebugLogEnabled()) {
                        val newLogConfig =
                            LogConfig(5, true)
                        sdkConfig.log = newLogConfig
                    }
                } catch (th3: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        1,
                        th3,
                        null,
                        InitialisationLogProvider(initProvider, 5),
                        4
                    )
                }
                try {
                    GlobalState.globalConfig
                    // The app metadata read here is stored in process-wide GlobalState, not on
                    // this instance.
                    GlobalState.appMeta = CoreUtils.readAppMeta(context)
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InitialisationLogProvider(initProvider, 12),
                        7
                    )
                } catch (th4: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        1,
                        th4,
                        null,
                        InitialisationLogProvider(initProvider, 13),
                        4
                    )
                }
                try {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InitialisationLogProvider(initProvider, 10),
                        7
                    )
                    val taskSchedulerHelper =
                        SdkRegistry.getTaskScheduler(sdkInstance)
                    // The sync interval comes from the remote config assigned in the stage above.
                    val preference = sdkInstance.remoteConfig.dataSyncConfig.configSyncInterval
                    taskSchedulerHelper.syncConfigIfRequired(context, preference)
                } catch (th5: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        1,
                        th5,
                        null,
                        InitialisationLogProvider(initProvider, 11),
                        4
                    )
                }
                try {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InitialisationLogProvider(initProvider, 6),
                        7
                    )
                    SdkRegistry.getCacheManager(sdkInstance).sdkState.isInitialised = true
                    // After the lifecycle handler is told, the in-app controller for this instance
                    // is notified only when an in-app handler exists.
                    SdkRegistry.getLifecycleHandler(context, sdkInstance).onInitialised()
                    InAppModule.inAppHandler
                    if (InAppModule.inAppHandler != null) {
                        InAppInstanceProvider.getControllerForInstance(sdkInstance).onSdkInitialised()
                    }
                    val handler = ThreadUtils.mainHandler
                    // The completion task is posted to the main thread's handler, so it runs later
                    // from that thread's queue rather than inside this branch.
                    handler.post(
                        TaskDispatcher(
                            16,
                            sdkInstance,
                            initProvider
                        )
                    )
                } catch (th6: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger,
                        1,
                        th6,
                        null,
                        InitialisationLogProvider(initProvider, 9),
                        4
                    )
                }
                return
            }
            2 -> {
                StatusBarPlugin.c(
                    first as  StatusBarPlugin, second as Boolean, third as PluginCall
                )
                return
            }
            3 -> {
                // Selector 3 passes the pair's first element unchanged and casts its second
                // element to JobRequest. A pair holding any other type there makes run() throw.
                val immutablePair =
                    first as DataPair
                val cardDumpResponseEntity =
                    second as JobProcessor
                val provider = third as JobCallback
                cardDumpResponseEntity.process(immutablePair.first, immutablePair.second as JobRequest, provider)
                return
            }
            4 -> {
                // Selector 4 evaluates one campaign against a trigger point. If the module's cache
                // is loaded, it looks up the stored path for the campaign id; when the path
                // exists, evaluatePath returns true and the path has an event, the campaign state
                // is updated with a one-entry map from id to event. If the cache is not loaded,
                // the trigger point is saved instead.
                val campaignEvaluator = first as  CampaignEvaluator
                val sdkInstance2 =
                    campaignEvaluator.sdkInstance
                val campaignId =
                    second as String
                val triggerParameter = third as TriggerPoint
                try {
                    val campaignModule =
                        campaignEvaluator.module
                    val moduleCacheManager =
                        campaignEvaluator.store
                    InstanceLogger.logWithDefaults(
                        sdkInstance2.logger,
                        0,
                        null,
                        null,
                        ArgumentLogMessage(
                            3,
                            campaignEvaluator,
                            campaignId
                        ),
                        7
                    )
                    val cacheLoaded = moduleCacheManager.isCacheLoaded(campaignModule)
                    if (cacheLoaded) {
                        InstanceLogger.logWithDefaults(
                            sdkInstance2.logger,
                            0,
                            null,
                            null,
                            PlainLogMessage(campaignEvaluator, 19),
                            7
                        )
                        val campaignContext =
                            moduleCacheManager.getCampaignPathInfo(campaignModule, campaignId)
                        // A missing path, a failed evaluation or a null event all skip the update,
                        // but the completion message below is logged either way.
                        if (campaignContext != null && campaignEvaluator.evaluatePath(
                                campaignContext,
                                triggerParameter
                            )
                        ) {
                            InstanceLogger.logWithDefaults(
                                sdkInstance2.logger,
                                0,
                                null,
                                null,
                                PlainLogMessage(campaignEvaluator, 20),
                                7
                            )
                            val campaignPath =
                                campaignContext.event

                            if (campaignPath != null) {
                                moduleCacheManager.updateCampaignStates(
                                    campaignModule,
                                    mapOf(
                                        Pair(
                                            campaignId,
                                            campaignPath
                                        )
                                    )
                                )
                            }
                        }
                        InstanceLogger.logWithDefaults(
                            sdkInstance2.logger,
                            0,
                            null,
                            null,
                            PlainLogMessage(campaignEvaluator, 21),
                            7
                        )
                    } else if (!cacheLoaded) {
                        // This branch covers exactly the not-loaded case. The trigger is queued
                        // against the module and id, not evaluated now.
                        InstanceLogger.logWithDefaults(
                            sdkInstance2.logger,
                            0,
                            null,
                            null,
                            PlainLogMessage(campaignEvaluator, 22),
                            7
                        )
                        moduleCacheManager.addTriggerPoint(campaignModule, campaignId, triggerParameter)
                    }
                } catch (th: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance2.logger,
                        1,
                        th,
                        null,
                        PlainLogMessage(campaignEvaluator, 23),
                        4
                    )
                }
                return
            }
            5 -> {
                // Selector 5 queries subscription purchases through the wrapper held in the Ref. A
                // null or wrongly typed element fails its cast inside the try, and the crash is
                // reported against BillingManager.
                val billingClientWrapper = first as Ref.ObjectRef<*>
                val billingClientVersion = third as BillingClientVersion
                val context = second as Context
                if (!FensaTix.isShielded(BillingManager::class.java)) {
                    try {
                        (billingClientWrapper.element as BillingWrapper).queryPurchases(
                            ProductType.SUBS,
                            PurchaseHistoryTask(billingClientVersion, context, 1)
                        )
                    } catch (th: Throwable) {
                        FensaTix.reportCrash(BillingManager::class.java, th)
                    }
                }
                return
            }
            6 -> {
                // Selector 6 follows the same path as setupProxy but builds no params object. It
                // passes productType.type straight to queryMethod, and the proxy's handler is a
                // WrapperListenerHandler holding the wrapper, the product type and the completion
                // Runnable.
                val wrapper = first as BillingClientWrapper
                val classLoaderForCL = wrapper.listenerClass
                val productType =
                    second as ProductType
                val handler = third as Runnable
                if (!FensaTix.isShielded(BillingClientWrapper::class.java)) {
                    try {
                        val newProxyInstance = Proxy.newProxyInstance(
                            classLoaderForCL.classLoader,
                            arrayOf(classLoaderForCL),
                            WrapperListenerHandler(
                                wrapper,
                                productType,
                                handler
                            )
                        )
                        val delayedTaskMethod  = wrapper.billingClientClass
                        val checkForBillingResponse = wrapper.queryMethod
                        // A shielded wrapper, or a throw while reading billingClient, leaves the
                        // receiver null. The query call is still made with that null receiver.
                        val delayedTaskClass = if (!FensaTix.isShielded(wrapper)) {
                            try {
                                wrapper.billingClient
                            } catch (th: Throwable) {
                                FensaTix.reportCrash(wrapper, th)
                                null
                            }
                        } else null

                        ReflectionUtils.invokeMethod(
                            checkForBillingResponse,
                            delayedTaskMethod,
                            delayedTaskClass,
                            productType.type,
                            newProxyInstance
                        )
                    } catch (th2: Throwable) {
                        FensaTix.reportCrash(BillingClientWrapper::class.java, th2)
                    }
                }
                return
            }
            7 -> {
                setupProxy()
                return
            }
            8 -> {
                // Selector 8 puts a MessageBatch into a new Envelope builder and dispatches the
                // builder with the batch manager, in the same way as publishEvent does for events.
                val messageDispatcher = first as MessageDispatcher
                val messageBatchEntity =
                    second as MessageBatch
                val batchExecutionManager = third as  BatchExecutionManager
                val byParsingJson = Envelope.newBuilder()
                byParsingJson.setMessageBatch(messageBatchEntity)
                messageDispatcher.dispatch(byParsingJson, batchExecutionManager)
                return
            }
            9 -> {
                // Selector 9 does the same as selector 8, but for a ModuleTask.
                val messageDispatcher = first as MessageDispatcher
                val moduleTaskEntity =
                    second as ModuleTask
                val batchExecutionManager = third as BatchExecutionManager
                val byParsingJson = Envelope.newBuilder()
                byParsingJson.setModuleTask(moduleTaskEntity)
                messageDispatcher.dispatch(byParsingJson, batchExecutionManager)
                return
            }
            10 -> {
                publishEvent()
                return
            }
            else -> {
                // Handles every remaining selector. It passes the ActivityMeta to the instance's
                // analytics handler as an activity start. A throw from that handler is caught and
                // logged, but a failed cast above the try still throws out of run().
                val taskScheduler = first as  ActivityLifecycleHandler
                val context = second as Context
                val activityMeta = third as ActivityMeta
                val sdkInstance = taskScheduler.sdkInstance
                try {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger, 0, null, null, ActivityEventLogMessage(taskScheduler, 21), 7
                    )
                    SdkRegistry.getAnalyticsHandler(context, sdkInstance).onActivityStart(activityMeta)
                } catch (th: Throwable) {
                    InstanceLogger.logWithDefaults(
                        sdkInstance.logger, 1, th, null, ActivityEventLogMessage(taskScheduler, 22), 4
                    )
                }
                return
            }
        }
    }
}
