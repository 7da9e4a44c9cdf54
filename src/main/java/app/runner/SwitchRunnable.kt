/*
 * Packs three untyped values and an integer selector into one Runnable, so that many different
 * background tasks can be handed to executors or handlers through a single class. run() casts the
 * values back to the types the chosen branch expects. It then either does the work inline or
 * forwards the values to a static method of a library. The inline tasks are remote log toggling,
 * emoji font loading, compliance data clearing, device registration, install and update tracking,
 * and personalization assignment logging. Instances hold no mutable state. The inline branches
 * coordinate with other threads through locks on SdkTracker.lock, the font loader's lock, the
 * device-add handler and the choice-id map. Each caller must place values in the slots in the
 * order the target branch reads them.
 */
package app.runner

import app.control.ComplianceHelper
import app.control.CoreController
import app.control.LogMessageConstant
import app.control.SdkRegistry
import app.deviceadd.ConsentCallback
import app.deviceadd.ConsentLogMessage
import app.deviceadd.model.ConsentResult
import app.cache.InstanceCache
import app.cache.ThreadUtils
import app.dispatch.DispatchLambda
import app.listener.ResultListener
import app.logging.LogMessage
import app.logging.SdkTracker
import app.model.AppStatus
import app.offerwall.action.StringUtils
import app.status.AppStatusTracker
import app.util.MiscUtils
import analytics.ParserLogAction
import analytics.connector.AnalyticsLogger
import analytics.connector.AnalyticsProvider
import analytics.log.DataTrackingLogMessage
import config.model.ChoiceConfig
import config.personalization.PersonalizationHandler
import core.model.ComplianceType
import core.model.FeatureStatus
import core.model.SdkInstance
import core.storage.StorageContainer
import emoji.DefaultConfigFactory
import inject.Personalization
import logging.DebuggerLogConfig
import logging.RemoteLogSource
import logmessages.CoreUtils
import modules.ModuleInfo
import notification.LogMessageSupplier
import co.telrenix.plugins.tapjoy.TapjoyPlugin

import com.applovin.impl.c3_2
import com.applovin.impl.d2_2
import com.applovin.impl.d5_2
import com.applovin.impl.e2_2
import com.applovin.impl.e5_2
import com.applovin.impl.f1_2
import com.applovin.impl.f4
import com.applovin.impl.g1_2
import com.applovin.impl.l7_2
import com.applovin.impl.m8_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.p8_2
import com.applovin.impl.q5
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.t2_2
import com.applovin.impl.t4_2
import com.applovin.impl.v0_2
import com.applovin.impl.w1
import com.applovin.impl.z0_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.appsflyer.internal.AFa1zSDK
import com.appsflyer.internal.AFc1dSDK
import com.appsflyer.internal.AFi1iSDK
import com.appsflyer.internal.AFj1zSDK
import com.moengage.core.internal.push.PushManager
import com.moengage.core.internal.push.fcm.FcmHandler
import com.tapjoy.TJConnectListener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import androidx.emoji2.text.l_2
import androidx.emoji2.text.FontRequestMetadataLoader
import androidx.emoji2.text.r_2

import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

/**
 * Inputs are stored as untyped vals so one class can serve every task, and run never modifies
 * them.
 */
public class SwitchRunnable
  public constructor(
    public val first: Any?,
    public val second: Any?,
    public val third: Any?,
    public val kind: Int,
  ) : Runnable {
    // Runs the task selected by kind with the three captured values.
    override public fun run() {
      // Each integer from 0 to 28 has its own branch, and any other value, negative or larger,
      // falls to the else branch. Every cast sits outside its branch's try block, so a mismatched
      // value throws ClassCastException out of run instead of being logged.
      when (kind) {
        0 -> {
          TapjoyPlugin.connectWithKey(
            (first as TapjoyPlugin),
            (second as String),
            (third as TJConnectListener),
          )
        }
        1 -> {
          val sdkInstance = (first as SdkInstance)
          val remoteLogSource = (second as RemoteLogSource)
          val context = (third as Context)
          try {
            // Holding SdkTracker.lock makes the active-instance check and the start or stop of
            // logging one step, so two tasks for the same instance cannot both see no entry and
            // start logging twice.
            synchronized(SdkTracker.lock) {
              sdkInstance.logger.log(
                logBuilder = DispatchLambda(
                  remoteLogSource,
                  2,
                ),
              )
              // Ordinal 0 enables remote logging and ordinal 1 disables it; any other ordinal only
              // writes the log line above.
              when (remoteLogSource.ordinal) {
                0 -> {
                  sdkInstance.logger.log(logBuilder = LogMessage.remoteLogSetup)
                  val logConfig = sdkInstance.initConfig.logConfig
                  // Logging starts only when the init config enables it and the instance is not
                  // yet in activeInstances, so a repeated enable task does nothing.
                  if (logConfig.isEnabled && SdkTracker.activeInstances.get(sdkInstance) == null) {
                    SdkTracker.startLogging(context, sdkInstance)
                    // The debugger config is stored only after startLogging returns, so a failure
                    // in startLogging leaves nothing written.
                    SdkRegistry.getRepository(context, sdkInstance).storeDebuggerLogConfig(
                      DebuggerLogConfig(-1L, logConfig.level, true),
                    )
                  }
                }
                1 -> {
                  SdkTracker.stopLogging(context, sdkInstance)
                }
              }
            }
          } catch (e: Throwable) {
            // Any failure, including one from the repository write, is logged at level 1 and
            // swallowed, so the code that posted the task gets no signal.
            sdkInstance.logger.log(
              1,
              e,
              logBuilder = LogMessage.remoteLogFailure,
            )
          }
        }
        2 -> {
          val loader = (first as androidx.emoji2.text.m_2)
          val callback = (second as MiscUtils)
          val executor = (third as ThreadPoolExecutor)
          try {
            // A null config is turned into an exception so that it reaches the same failure path
            // as every other error.
            val config: r_2? = DefaultConfigFactory.create(loader.a)
            if (config == null) {
              throw RuntimeException("EmojiCompat font provider not available on this device.")
            }
            // If the config's loader is not a FontRequestMetadataLoader, this cast throws inside
            // the try, so that case also ends in onFailed.
            val metadataLoader = (config.a as FontRequestMetadataLoader)
            // The executor is assigned under the loader's lock, before the load call below, so it
            // is in place when loading begins.
            synchronized(metadataLoader.lock) {
              metadataLoader.f = executor
            }
            config.a.a(l_2(callback, executor))
          } catch (e: Throwable) {
            // On failure the callback is told first and the executor is shut down afterwards; on
            // success the executor is left running because it has been handed to the loader.
            callback.onFailed(e)
            executor.shutdown()
          }
        }
        3 -> {
          val complianceHelper: ComplianceHelper = (first as ComplianceHelper)
          val sdkInstance: SdkInstance = complianceHelper.sdkInstance
          val context: Context = (second as Context)
          val complianceType: ComplianceType = (third as ComplianceType)
          try {
            sdkInstance.logger.log(
              logBuilder = LogMessageConstant(
                complianceHelper,
                6,
              ),
            )
            // Stored data is cleared for every compliance type; only the non-GDPR path below also
            // clears the analytics session.
            SdkRegistry.getRepository(context, sdkInstance).clearData()
            if (complianceType != ComplianceType.GDPR) {
              val analyticsHandler = SdkRegistry.getAnalyticsHandler(context, sdkInstance)
              val handlerSdkInstance: SdkInstance = analyticsHandler.sdkInstance
              handlerSdkInstance.logger.log(
                logBuilder = ParserLogAction(
                  analyticsHandler,
                  18,
                ),
              )
              handlerSdkInstance.logger.log(
                logBuilder = ParserLogAction(
                  analyticsHandler,
                  5,
                ),
              )
              // The in-memory session is nulled before the stored one is cleared, and both use the
              // analytics handler's own context and instance.
              analyticsHandler.userSession = null
              SdkRegistry.getRepository(analyticsHandler.appContext, handlerSdkInstance).clearUserSession()
            }
            // Modules are notified last, only after all clearing has succeeded; an earlier
            // exception skips this call and is only logged.
            ModuleInfo.onDataCleared(context, sdkInstance)
          } catch (e: Throwable) {
            sdkInstance.logger.log(
              1,
              e,
              logBuilder = LogMessageConstant(
                complianceHelper,
                7,
              ),
            )
          }
        }
        4 -> {
          val complianceHelper = (first as ComplianceHelper)
          val context = (second as Context)
          val featureStatus = (third as FeatureStatus)
          // Always passes false as the third argument.
          complianceHelper.updateFeatureStatus(context, featureStatus, false)
        }
        5 -> {
          val controller = (first as CoreController)
          val context = (second as Context)
          val listener = (third as ResultListener)
          val deviceAddHandler = SdkRegistry.getDeviceAddHandler(controller.sdkInstance)
          val applicationContext = context.applicationContext
          // Locking on the per-instance handler serialises registration tasks for the same SDK
          // instance.
          synchronized(deviceAddHandler) {

            try {
              deviceAddHandler.sdkInstance.logger.log(
                logBuilder = ConsentLogMessage(
                  deviceAddHandler,
                  4,
                ),
              )

              // Registration needs both the SDK and storage to be enabled; otherwise only a log
              // line is written and the listener is never called back.
              if (CoreUtils.isSdkEnabled(applicationContext, deviceAddHandler.sdkInstance) && CoreUtils.isStorageEnabled(applicationContext, deviceAddHandler.sdkInstance)) {
                // A registration that is already marked in progress turns this task into a
                // log-only no-op, and this listener gets no callback.
                if (deviceAddHandler.isInProgress) {
                  deviceAddHandler.sdkInstance.logger.log(
                    logBuilder = ConsentLogMessage(
                      deviceAddHandler,
                      6,
                    ),
                  )
                } else {
                  // The flag is set before prepare and register. It is cleared on both the normal
                  // path and the exception path, so a failure cannot leave it set.
                  deviceAddHandler.markInProgress(true)
                  deviceAddHandler.prepare(applicationContext)
                  val registrationResult = deviceAddHandler.register(applicationContext)
                  if (registrationResult.isSuccess) {
                    deviceAddHandler.sdkInstance.logger.log(
                      logBuilder = ConsentLogMessage.registrationSuccess,
                    )
                    deviceAddHandler.onRegistered(applicationContext)
                    // When PushManager.c is null, push token registration is skipped, but data
                    // sync still runs.
                    val fcmHandler: FcmHandler? = PushManager.c
                    fcmHandler?.registerForPushToken(applicationContext)
                    SdkRegistry.getComponents(deviceAddHandler.sdkInstance).dataSyncHandler.value.sync(applicationContext)
                  } else {
                    deviceAddHandler.sdkInstance.logger.log(
                      1,
                      logBuilder = ConsentLogMessage.registrationFailure,
                    )
                  }
                  // The flag is cleared before the result is posted, so a registration started
                  // from the listener's callback is not refused as in progress.
                  deviceAddHandler.markInProgress(false)
                  // The result is delivered on the main thread whether registration succeeded or
                  // failed.
                  ThreadUtils.mainHandler.post(ConsentCallback(
                    listener,
                    registrationResult,
                    0,
                  ))
                }
              } else {
                deviceAddHandler.sdkInstance.logger.log(
                  logBuilder = ConsentLogMessage(
                    deviceAddHandler,
                    5,
                  ),
                )
              }
            } catch (e: Throwable) {
              deviceAddHandler.sdkInstance.logger.log(
                1,
                e,
                logBuilder = ConsentLogMessage(
                  deviceAddHandler,
                  7,
                ),
              )
              deviceAddHandler.markInProgress(false)
              // Even after an exception the listener still gets a result, built from the instance
              // id with false.
              val failedResult = ConsentResult(
                CoreUtils.getInstanceId(deviceAddHandler.sdkInstance),
                false,
              )
              ThreadUtils.mainHandler.post(ConsentCallback(
                listener,
                failedResult,
                1,
              ))
            }
          }
        }
        6 -> {
          val controller = (first as CoreController)
          val context = (second as Context)
          val appStatus = (third as AppStatus)
          val logger = controller.eventTracker
          val sdkInstance = (logger.tertiary as SdkInstance)
          try {
            sdkInstance.logger.log(
              logBuilder = LogMessageSupplier(
                4,
                logger,
                appStatus,
              ),
            )
            // Tracking runs only when both the SDK and storage are enabled; otherwise a message is
            // logged and the stored version is left unchanged.
            if (CoreUtils.isSdkEnabled(context, sdkInstance) && CoreUtils.isStorageEnabled(context, sdkInstance)) {
              val repository = SdkRegistry.getRepository(context, sdkInstance)
              // The version code comes from InstanceCache for this context, not from the
              // controller's instance.
              val versionCode = InstanceCache.getSdkInstance(context).versionCode
              // Ordinal 0 records an install and ordinal 1 an update. Any other ordinal skips
              // tracking, but the version code is still stored under "appVersion" below.
              when (appStatus.ordinal) {
                0 -> {
                  logger.trackInstall(context, repository, versionCode)
                }
                1 -> {
                  logger.trackUpdate(context, repository, versionCode)
                }
              }
              (repository.localRepository.storageProvider as StorageContainer).preferences.putInt(versionCode, "appVersion")
            } else {
              sdkInstance.logger.log(
                logBuilder = DataTrackingLogMessage(
                  logger,
                  0,
                ),
              )
            }
          } catch (e: Throwable) {
            sdkInstance.logger.log(
              1,
              e,
              logBuilder = DataTrackingLogMessage(
                logger,
                1,
              ),
            )
          }
        }
        7 -> {
          val personalizationHandler = (first as PersonalizationHandler)
          val key = (second as String)
          val choiceConfig = (third as ChoiceConfig)
          val holder = personalizationHandler.holder
          // Without an analytics provider the assignment is dropped and the choice map is left
          // untouched, so a later task for the same key can still log it.
          val analyticsLoggerProvider = ((holder.primary as Personalization).get() as AnalyticsProvider?)
          if (analyticsLoggerProvider != null) {
            // Both metadata and configs must hold at least one entry; if either is empty the task
            // ends.
            if (choiceConfig.personalizationMetadata.length() >= 1 && choiceConfig.configs.length() >= 1) {
              val experimentInfo: JSONObject? = (choiceConfig.personalizationMetadata.optJSONObject(key))
              if (experimentInfo != null) {
                val choiceId = (experimentInfo.optString("choiceId"))
                // A missing choiceId ends the task without logging and without touching the map.
                if (choiceId.isEmpty()) {
                  return
                }
                val choiceIds = (holder.secondary as MutableMap<String, String>)
                // Checking and storing under the map's lock logs each new choice id once per key.
                // For example, with k mapped to c1, a second task carrying c1 returns here, while
                // one carrying c2 replaces the entry and is logged.
                synchronized(choiceIds) {
                  if (choiceId == choiceIds.get(key)) {
                    return
                  }
                  choiceIds.put(key, choiceId)
                }
                // The assignment event carries the key, its config value and the metadata fields,
                // and arm_index is -1 when armIndex is missing.
                val bundle = StringUtils.singletonBundle("arm_key", key)
                bundle.putString("arm_value", choiceConfig.configs.optString(key))
                bundle.putString("personalization_id", experimentInfo.optString("personalizationId"))
                bundle.putInt("arm_index", experimentInfo.optInt("armIndex", -1))
                bundle.putString("group", experimentInfo.optString("group"))
                (analyticsLoggerProvider as AnalyticsLogger).logEvent("fp", "personalization_assignment", bundle)
                // A second event carries only the choice id, under _fpid.
                val personalizationBundle = Bundle()
                personalizationBundle.putString("_fpid", choiceId)
                (analyticsLoggerProvider as AnalyticsLogger).logEvent("fp", "_fpc", personalizationBundle)
              }
            }
          }
        }
        // Branches 8 through 27 and the else branch do no work of their own. Each casts the three
        // slots to the parameter types of one static method and calls it, so the slot order must
        // match that method's parameters.
        8 -> {
          com.applovin.impl.adview.a_2.o(first as com.applovin.impl.adview.a_2, second as String?, third as String?)
        }
        9 -> {
          e2_2.a(first as e2_2, second as d2_2?, third as List<String?>?)
        }
        10 -> {
          f1_2.a(first as f1_2?, second as List<String?>?, third as AppStatusTracker)
        }
        11 -> {
          f1_2.b(first as f1_2?, second as g1_2?, third as AppStatusTracker)
        }
        12 -> {
          f4.d(first as f4, second as String?, third as Runnable?)
        }
        13 -> {
          f4.f(first as f4, second as View, third as List<String?>)
        }
        14 -> {
          l7_2.b(first as com.applovin.impl.sdk.k?, second as String?, third as com.applovin.impl.sdk.ad.b_2)
        }
        15 -> {
          m8_2.d(first as m8_2?, second as com.applovin.impl.sdk.network.e_2?, third as AppLovinPostbackListener)
        }
        16 -> {
          MaxAdViewImpl.m(first as MaxAdViewImpl, second as com.applovin.impl.mediation.ads.a_2.a_3, third as com.applovin.impl.i_2)
        }
        17 -> {
          MaxFullscreenAdImpl.b_2.c(first as MaxFullscreenAdImpl.b_2?, second as c3_2?, third as MaxAd?)
        }
        18 -> {
          MaxFullscreenAdImpl.b_2.b(first as MaxFullscreenAdImpl.b_2?, second as String?, third as MaxError?)
        }
        19 -> {
          p8_2.e(first as WebView?, second as String?, third as t4_2?)
        }
        20 -> {
          q5.e(first as q5, second as e5_2, third as d5_2.a_2?)
        }
        21 -> {
          com.applovin.impl.sdk.network.b_2.e(first as com.applovin.impl.sdk.network.b_2, second as com.applovin.impl.sdk.network.d_2?, third as AppLovinPostbackListener?)
        }
        22 -> {
          ImageViewUtils.g(first as com.applovin.impl.sdk.k, second as Bitmap?, third as ImageView?)
        }
        23 -> {
          t2_2.E(first as MaxAdReviewListener, second as String?, third as MaxAd?)
        }
        24 -> {
          t4_2.d(first as t4_2, second as Executor, third as t4_2.b_2)
        }
        25 -> {
          w1.h(first as w1, second as com.applovin.impl.b_2?, third as t4_2)
        }
        26 -> {
          z0_2.b(first as z0_2, second as v0_2, third as Activity?)
        }
        27 -> {
          AFa1zSDK.b(first as AFa1zSDK, second as Context, third as Intent)
        }
        28 -> {
          // The throwable is read from the third slot and the message from the second, matching
          // how the secondary constructor stores them.
          AFc1dSDK.a(first as AFc1dSDK, third as Throwable, second as String?)
        }
        else -> {
          // Reached for every kind outside 0 to 28, not only for the value meant for this call.
          AFj1zSDK.c(first as AFj1zSDK, second as AFi1iSDK, third as Runnable)
        }
      }
    }

    // Takes the throwable before the message but stores the message in second and the throwable in
    // third, and fixes kind at 28 so the values reach branch 28 in the order it reads them.
    public constructor(sdk: AFc1dSDK, throwable: Throwable, message: String) : this(
      sdk,
      message,
      throwable,
      28,
    ) {
    }
  }
