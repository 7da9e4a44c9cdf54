/*
 * Application startup that runs only once the user is unlocked. It first builds a shared instance
 * under a class lock, using two flags read from a link config. It then initialises OneSignal and
 * MoEngage from manifest meta-data. The shared setup happens only while no instance is stored yet.
 * The MoEngage part creates an SDK instance, registers it, queues its initialisation work and logs
 * progress. Any failure in that logging is caught so it does not interrupt startup.
 */
package com.telrenix.forceteller

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.UserManager

import app.billing.BillingManager
import app.billing.LocaleTagResolver
import app.cleanup.DataCleaner
import app.control.SdkInstanceManager
import app.logging.InstanceLogger
import app.task2.TaskRunner
import deeplink.DrawableLocals
import initialisation.InitConfig
import initialisation.InitMessageProvider
import initialisation.InitialisationLogProvider
import logging.BranchLogger
import logmessages.CoreUtils
import model.DataCenter
import remoteconfig.RemoteConfig
import support.ObjectPair

import com.bumptech.glide.b_2
import com.moengage.core.MoEngage
import com.onesignal.OneSignal

import core.config.NotificationIconConfig
import core.model.InstanceInfo
import core.model.SdkInstance

import org.json.JSONException
import org.json.JSONObject

import taskqueue.Job

@Suppress("unused")
class ForcetellerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val userManager = getSystemService(Context.USER_SERVICE) as UserManager
        // While the device is locked after boot, credential-protected storage is unavailable, so
        // nothing below runs, not even the push setup.
        if (!userManager.isUserUnlocked) return
        synchronized(DrawableLocals::class.java) {
            // The null check inside the class lock lets the block run only when no instance has
            // been stored; a later call keeps the existing one.
            if (DrawableLocals.instanceOrNull == null) {
                // Flags read from the link config; a missing or unreadable entry counts as false.
                val loggingConfig = app.sdk.TaskDispatcher.loadBranchConfig(this)
                val enableLogging = if (loggingConfig.target != null) {
                    val value: Boolean? = if (!loggingConfig.hasConfigKey(5)) {
                        null
                    } else {
                        try {
                            (loggingConfig.target as JSONObject).getBoolean("enableLogging")
                        } catch (e: JSONException) {
                            e.message
                            false
                        }
                    }
                    // Comparing with true turns a null value into false without unboxing, so an
                    // absent key 5 gives false, not an exception.
                    true == value
                } else {
                    false
                }
                if (enableLogging) {
                    BranchLogger.loggingEnabled = true
                }
                // The config is loaded a second time and read the same way, here using key 6.
                val pluginConfig = app.sdk.TaskDispatcher.loadBranchConfig(this)
                val deferInitForPluginRuntime = if (pluginConfig.target != null) {
                    val value: Boolean? = if (!pluginConfig.hasConfigKey(6)) {
                        null
                    } else {
                        try {
                            (pluginConfig.target as JSONObject).getBoolean("deferInitForPluginRuntime")
                        } catch (e: JSONException) {
                            e.message
                            false
                        }
                    }
                    true == value
                } else {
                    false
                }
                BranchLogger.debug("deferInitForPluginRuntime $deferInitForPluginRuntime")
                // The defer flag is always stored, but initDeferred is set only when it is true,
                // so a false leaves any earlier value as it was.
                DrawableLocals.deferInitForPluginRuntime = deferInitForPluginRuntime
                if (deferInitForPluginRuntime) {
                    DrawableLocals.initDeferred = deferInitForPluginRuntime
                }
                // The mode is read and cached before the shared instance is created and attached
                // to billing.
                LocaleTagResolver.cachedMode = LocaleTagResolver.readMode(this)
                DrawableLocals.instanceOrNull = DrawableLocals.requireInstance(this, LocaleTagResolver.requireInstance(this))
                BillingManager.attach(DrawableLocals.instanceOrNull, this)
            }
        }
        // OneSignal is initialised outside the lock on every unlocked start; the app id is set
        // only when the manifest provides one.
        OneSignal.initWithContext(this)
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData.getString("onesignal_app_id")
            ?.let { OneSignal.setAppId(it) }
        // MoEngage setup runs only when the manifest has a moengage_app_id string.
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData.getString("moengage_app_id")?.let { appId ->
                val dataCenter = DataCenter.DATA_CENTER_1
                val builder = ObjectPair(this, InitConfig(appId))
                val iconConfig = NotificationIconConfig(
                    R.drawable.ic_stat_onesignal_default,
                    R.drawable.ic_stat_onesignal_default
                )
                (builder.second as InitConfig).push.notificationConfig = iconConfig
                MoEngage()
                val handler = MoEngage.a
                synchronized(handler.lock) {
                    val appContext = applicationContext
                    b_2.f = CoreUtils.isDebugBuild(appContext)
                    // A blank id, such as one of only spaces, throws out of onCreate and stops
                    // startup.
                    if (appId.isBlank()) {
                        throw IllegalStateException("App-Id is empty, SDK cannot be initialised.")
                    }
                    val environment = (builder.second as InitConfig).environmentConfig.environment
                    // Ordinal 2 follows whether the app is debuggable.
                    val debug = when (environment.ordinal) {
                        0 -> false
                        1 -> true
                        2 -> b_2.f
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val config = builder.second as InitConfig
                    if (appId.isBlank()) {
                        throw IllegalStateException("App-id cannot be blank.")
                    }
                    // With id "abc" and debug true, the config gets "abc_DEBUG" while InstanceInfo
                    // keeps "abc".
                    config.appId = if (debug) appId + "_DEBUG" else appId
                    val instanceInfo = InstanceInfo(appId, debug)
                    val instance = SdkInstance(instanceInfo, config, RemoteConfig.defaultConfig())
                    // If the instance cannot be added, the code only logs; otherwise it queues the
                    // INITIALISATION job and a second task, runs the data cleaning and then logs.
                    if (!SdkInstanceManager.addInstance(instance)) {
                        InstanceLogger.print(message = InitMessageProvider(handler, instance, 0))
                    } else {
                        val taskHandler = instance.taskHandler
                        val task = TaskRunner(instance, appContext, handler, 1)
                        taskHandler.w(Job("INITIALISATION", true, task))
                        instance.taskHandler.k(app.tasks.TaskDispatcher(15, builder, instance))
                        DataCleaner.clean(this)
                        // Errors thrown while logging are caught and logged at a different level,
                        // so they never escape onCreate.
                        try {
                            InstanceLogger.logWithDefaults(instance.logger, 3, null, null, InitialisationLogProvider(handler, 1), 6)
                            InstanceLogger.logWithDefaults(instance.logger, 3, null, null, InitMessageProvider(handler, instance, 1), 6)
                            InstanceLogger.logWithDefaults(instance.logger, 3, null, null, InitialisationLogProvider(handler, 2), 6)
                        } catch (e: Throwable) {
                            InstanceLogger.logWithDefaults(instance.logger, 1, e, null, InitialisationLogProvider(handler, 3), 4)
                        }
                    }
                }
            }
    }
}
