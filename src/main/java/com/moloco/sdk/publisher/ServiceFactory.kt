/*
 * Maps an integer id to one SDK service or value and builds it on demand. invoke() runs the
 * matching when branch, so each constructor branch yields a fresh object on every call. Branches
 * take their Android Context from LocaleTagResolver.getContext(null) and their collaborators from
 * service-locator objects such as CoreServices, NetworkServices, PersistenceServices and
 * AnalyticsModule, all read at call time. The result is typed Any, so callers must cast it to the
 * type their id selects.
 */
package com.moloco.sdk.publisher

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.acm.recorder.DefaultRecorder
import com.moloco.sdk.internal.SdkComponentFactory
import com.moloco.sdk.internal.error.ErrorReportingService
import com.moloco.sdk.internal.error.crash.CrashHandlerService
import com.moloco.sdk.internal.error.crash.filters.SdkCrashFilter
import com.moloco.sdk.internal.http.createHttpClient
import com.moloco.sdk.internal.ilrd.IlrdService
import com.moloco.sdk.internal.services.AdDataService
import com.moloco.sdk.internal.services.AndroidDeviceInfoService
import com.moloco.sdk.internal.services.AppInfoProvider
import com.moloco.sdk.internal.services.ApplicationInfoService
import com.moloco.sdk.internal.services.AudioInfoService
import com.moloco.sdk.internal.services.BatteryInfoService
import com.moloco.sdk.internal.services.BrandAdapter
import com.moloco.sdk.internal.services.ConnectivityService
import com.moloco.sdk.internal.services.InAppConfig
import com.moloco.sdk.internal.services.LifecycleAnalyticsTracker
import com.moloco.sdk.internal.services.PreferenceKey
import com.moloco.sdk.internal.services.ScreenInfoService
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitStepRunner
import com.moloco.sdk.internal.services.init.PreferencesHolder
import com.moloco.sdk.internal.services.init.SessionInfoInit
import com.moloco.sdk.internal.services.proto.ProtoConverter
import com.moloco.sdk.service_locator.AnalyticsModule
import com.moloco.sdk.service_locator.CoreServices
import com.moloco.sdk.service_locator.EventTrackingServices
import com.moloco.sdk.service_locator.MediaServices
import com.moloco.sdk.service_locator.NetworkServices
import com.moloco.sdk.service_locator.PersistenceServices
import com.moloco.sdk.service_locator.SdkInstanceHolder
import com.moloco.sdk.service_locator.StorageServices
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportModule
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentWorker
import app.engine.MultiTaskHolder
import holder.MediaFileDownloader
import app.holder.MultiTaskHandler
import app.holder.TaggedHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.billing.LocaleTagResolver

/**
 * Creates the SDK component selected by [serviceId].
 */
internal class ServiceFactory(private val serviceId: Int) : () -> Any {

    /**
     * Ids 0 through 28 have explicit branches, and every other value, negatives included, falls
     * through to else. Renumbering a branch changes what an existing id returns.
     */
    override operator fun invoke(): Any = when (serviceId) {
        0 -> {
            // Returns whatever Moloco.getSdkComponent() gives; unlike most branches, nothing is
            // constructed here.
            Moloco.getSdkComponent()
        }
        1 -> {
             ApplicationInfoService(LocaleTagResolver.getContext(null))
        }
        2 -> {
            // createEventService() is called on every invoke with id 2, while the persistent
            // transport and event sink are read from their holders.
            AnalyticsService(
                PersistenceServices.persistentTransport,
                EventTrackingServices.createEventService(),
                EventTrackingServices.eventSink,
            )
        }
        3 -> {
            SingleObserverBackgroundThenForegroundAnalyticsListener(
                AnalyticsModule.sessionStore,
                CoreServices.httpClient
            )
        }
        4 -> {
            LifecycleAnalyticsTracker(
                ProcessLifecycleOwner.get().lifecycle,
                AnalyticsModule.adService
            )
        }
        5 -> {
            // Ids 5 and 8 both wire CoreServices.httpClient and PersistentTransportModule.store
            // into a TaggedHolder, but each builds its own TaggedHolder instance.
            ErrorReportingService(
                StorageServices.storage,
                TaggedHolder(
                    CoreServices.httpClient,
                    PersistentTransportModule.store
                )
            )
        }
        6 -> {
            IlrdService(LocaleTagResolver.getContext(null))
        }
        7 -> {
            ConfigService()
        }
        8 -> {
            // The crash handler gets a one-element filter list holding a new SdkCrashFilter, plus
            // its own TaggedHolder and a DefaultRecorder built with null.
            CrashHandlerService(
                MultiTaskHandler(
                    listOf(SdkCrashFilter()),
                    TaggedHolder(
                        CoreServices.httpClient,
                        PersistentTransportModule.store
                    ),
                    DefaultRecorder(
                        null
                    )
                )
            )
        }
        9 -> {
            AppInfoProvider(LocaleTagResolver.getContext(null))
        }
        10 -> {
            AndroidDeviceInfoService(LocaleTagResolver.getContext(null))
        }
        11 -> {
            ScreenInfoService(LocaleTagResolver.getContext(null))
        }
        12 -> {
            BrandAdapter(LocaleTagResolver.getContext(null))
        }
        13 -> {
            ConnectivityService(LocaleTagResolver.getContext(null))
        }
        14 -> {
            AudioInfoService(LocaleTagResolver.getContext(null))
        }
        15 -> {
            PreferenceKey(LocaleTagResolver.getContext(null))
        }
        16 -> {
            SessionInfoInit(PersistentTransportModule.store)
        }
        17 -> {
            InitStepRunner(
                NetworkServices.deviceInfo,
                NetworkServices.webService,
                EventTrackingServices.userTracker,
                PersistenceServices.httpEngine,
            )
        }
        18 -> {
            // The SharedPreferences file moloco_sdk_init_cache is opened with mode 0, which is
            // Context.MODE_PRIVATE. Both the preferences holder and the new CoroutineScope use
            // Dispatchers.IO, and each invoke creates a separate scope.
            InitService(
                SdkInstanceHolder.analytics,
                PreferencesHolder(
                    LocaleTagResolver.getContext(null).getSharedPreferences(
                        "moloco_sdk_init_cache",
                        0
                    ),
                    Dispatchers.IO
                ),
                CoroutineScope(Dispatchers.IO + lu.f0_2.f())
            )
        }
        19 -> {
            // Unlike the other branches, this returns a configuration value, not a service:
            // storage is asked for MediaConfig, with MediaConfigDefaults.defaultConfig passed
            // alongside.
            StorageServices.storage.getConfig(MediaConfig::class.java, MediaConfigDefaults.defaultConfig)
        }
        20 -> {
            // MediaServices.mediaConfig is read twice, once for the repository and once for
            // MediaFileDownloader. The holder and the downloader receive the same connectivity
            // service, error handler and HTTP engine.
            MediaCacheRepository(
                MediaServices.mediaConfig,
                MultiTaskHolder(
                    NetworkServices.connectivityService,
                    AnalyticsModule.errorHandler,
                    PersistenceServices.httpEngine
                ),
                MediaFileDownloader(
                    MediaServices.mediaConfig,
                    NetworkServices.connectivityService,
                    AnalyticsModule.errorHandler,
                    PersistenceServices.httpEngine
                ),
                androidx.emoji2.text.m_2(LocaleTagResolver.getContext(null), 2)
            )
        }
        21 -> {
            InAppConfig()
        }
        22 -> {
            ProtoConverter()
        }
        23 -> {
            BatteryInfoService(LocaleTagResolver.getContext(null))
        }
        24 -> {
            SdkComponentFactory()
        }
        25 -> {
            // The as cast throws if getSystemService returns null or an object that is not an
            // ActivityManager, so this branch fails rather than returning null.
            LocaleTagResolver.getContext(null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        }
        26 -> {
            // NetworkServices.deviceInfo is cast to AndroidDeviceInfoService, so any other
            // implementation throws ClassCastException before the HTTP client is built.
            createHttpClient(
                NetworkServices.webService.getAppInfo(),
                (NetworkServices.deviceInfo as AndroidDeviceInfoService).getDeviceInfo()
            )
        }
        27 -> {
            AdDataService(
                LocaleTagResolver.getContext(null),
                NetworkServices.deviceInfo
            )
        }
        28 -> {
            PersistentWorker(LocaleTagResolver.getContext(null))
        }
        else -> {
            // Any unmatched id, for example 29 or -1, returns a new PersistentTransportClient over
            // PersistenceServices.worker. A wrong id therefore yields this client instead of an
            // error.
            PersistentTransportClient(PersistenceServices.worker)
        }
    }
}
