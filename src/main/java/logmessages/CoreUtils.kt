package logmessages

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.pm.PackageManager
import android.os.Looper
import app.control.SdkRegistry
import app.model.AppMeta
import app.model.PlatformInfo
import core.model.ModuleInfo
import core.model.SdkInstance
import core.repository.SdkDataRepository
import java.security.MessageDigest
import java.util.UUID
import preferences.StorageProvider

/**
 * The SDK's helpers on the app and the device.
 */
object CoreUtils {
    /** The SDK's version, as its module tags carry it (InApp_8.6.0). */
    const val SDK_VERSION = "8.6.0"

    @JvmStatic
    fun sdkVersion(): String = SDK_VERSION

    /** Whether the caller runs on the app's main thread. */
    @JvmStatic
    fun isInitialisedOnMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

    /** The platform the SDK runs on; the OS type is known only on a television. */
    @JvmStatic
    fun createPlatformInfo(context: Context): PlatformInfo {
        val tv = (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
        return PlatformInfo("ANDROID", if (tv) "TV" else null)
    }

    /** Whether the app is built debuggable (android:debuggable). */
    @JvmStatic
    fun isDebugBuild(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Whether the app holds [permission]. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** A new batch id. */
    @JvmStatic
    fun getBatchId(): String = UUID.randomUUID().toString()

    /** The SHA-256 of [text] in lower-case hex. */
    @JvmStatic
    fun hashString(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }

    /** Whether the server's settings leave the instance's app enabled. */
    @JvmStatic
    fun isInstanceEnabled(sdkInstance: SdkInstance): Boolean = sdkInstance.remoteConfig.isAppEnabled

    /** A response body as it is logged: JSON indented, anything else as it is. */
    @JvmStatic
    fun formatForLog(text: String): String = try {
        org.json.JSONObject(text).toString(4)
    } catch (e: Exception) {
        text
    }

    /** The app's version name and code from its package. */
    @JvmStatic
    fun readAppMeta(context: Context): AppMeta {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return AppMeta(packageInfo.versionName ?: "", packageInfo.versionCode)
    }

    /** The SDK's modules the app carries: the core, and each other module whose entry class loads. */
    @JvmStatic
    internal fun getIntegratedModules(): List<ModuleInfo> {
        val modules = arrayListOf(ModuleInfo("moe-android-sdk", SDK_VERSION, false))
        val entries = mapOf(
            "inapp" to "com.moengage.inapp.internal.InAppHandlerImpl",
            "pushbase" to "com.moengage.pushbase.internal.MoEPushWorker"
        )
        for ((name, entry) in entries) {
            try {
                Class.forName(entry)
                modules.add(ModuleInfo(name, SDK_VERSION, false))
            } catch (e: ClassNotFoundException) {
            }
        }
        return modules
    }

    /** The image at [url], downloaded and decoded; null when it can't be had. */
    @JvmStatic
    fun fetchBitmap(url: String): android.graphics.Bitmap? = try {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        try {
            connection.inputStream.use { android.graphics.BitmapFactory.decodeStream(it) }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    /** Whether the SDK is enabled for the instance: the server's settings leave its app enabled. */
    @JvmStatic
    fun isSdkEnabled(sdkInstance: SdkInstance): Boolean = sdkInstance.remoteConfig.isAppEnabled

    /** Whether the SDK is enabled for the instance on this device: see [SdkDataRepository.isSdkEnabled]. */
    @JvmStatic
    fun isSdkEnabled(context: Context, sdkInstance: SdkInstance): Boolean =
        SdkRegistry.getRepository(context, sdkInstance).isSdkEnabled()

    /** Whether the instance's storage and network calls are allowed. */
    @JvmStatic
    fun isStorageAndApiCallEnabled(context: Context, sdkInstance: SdkInstance): Boolean =
        SdkRegistry.getRepository(context, sdkInstance).localRepository.isStorageAndApiCallsEnabled()

    /**
     * [text] as it is stored. Encrypting stored data is the SDK's security module's work, and the
     * app does not ship that module, so the text is stored as it is.
     */
    @JvmStatic
    fun encryptData(context: Context, sdkInstance: SdkInstance, text: String): String = text

    /** [text] as it is read back; see [encryptData]. */
    @JvmStatic
    fun decryptData(context: Context, sdkInstance: SdkInstance, text: String): String = text

    @JvmStatic
    fun getPreferences(context: Context, name: String): android.content.SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** Clears the instance's encrypted preferences. */
    @JvmStatic
    fun deleteEncryptedPrefs(context: Context, sdkInstance: SdkInstance) {
        getPreferences(context, "pref_moe_encrypted" + StorageProvider.instanceSuffix(sdkInstance)).edit().clear().commit()
    }

    /** Deletes the instance's encrypted database. */
    @JvmStatic
    fun deleteInteractionsDb(context: Context, sdkInstance: SdkInstance) {
        context.deleteDatabase("MOEInteractions_${sdkInstance.instanceMeta.instanceId}_Encrypted")
    }

    /** The MoEngage account of [sdkInstance]. */
    @JvmStatic
    fun getAccountMeta(sdkInstance: SdkInstance): core.model.AccountMeta = core.model.AccountMeta(sdkInstance.instanceMeta.instanceId)

    /** Runs [block] on the main thread: now when called there, else posted. */
    @JvmStatic
    fun runOnMainThread(block: () -> Any?) {
        if (Looper.getMainLooper().isCurrentThread) {
            block()
        } else {
            android.os.Handler(Looper.getMainLooper()).post { block() }
        }
    }

    /** A new id for a request to the server. */
    @JvmStatic
    fun getRequestId(): String = UUID.randomUUID().toString()

    /** A scheduled job of the SDK needs the network to be up when the app may check it. */
    @JvmStatic
    fun setJobConstraints(context: Context, builder: android.app.job.JobInfo.Builder) {
        if (hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            builder.setRequiredNetworkType(android.app.job.JobInfo.NETWORK_TYPE_ANY)
        }
    }

    /** Cancels the scheduled job [jobId]; -1 names no job. */
    @JvmStatic
    fun cancelJob(context: Context, sdkInstance: SdkInstance, jobId: Int) {
        if (jobId == -1) return
        sdkInstance.logger.log { "Core_CoreUtils cancelJob() : job id: $jobId" }
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler).cancel(jobId)
    }

    /** Logs each entry of [bundle] under [tag]; nothing when there is no bundle. */
    @JvmStatic
    fun logBundle(logger: app.logging.InstanceLogger, tag: String, bundle: android.os.Bundle?) {
        if (bundle == null) return
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            logger.log { "$tag ------Start of bundle extras------ $key: $value" }
        }
    }

    /** The device's advertising info; an empty one when Play services can't give it. */
    @JvmStatic
    fun createPluginResultBuilder(context: Context): core.model.PluginResultBuilder =
        advertising.AdvertisingIdUtils.getAdvertisingInfo(context) ?: core.model.PluginResultBuilder("", 0, 2)


    /** Runs [runnable] on the SDK's background pool. */
    fun executeAsync(runnable: Runnable) {
        app.cache.ThreadUtils.executor.execute(runnable)
    }

    /** The application context of [context] (the context itself when it has none). */
    fun resolveContext(context: Context): Context = context.applicationContext ?: context

    /** An immutable PendingIntent starting the activity of [intent]. */
    fun getActivityPendingIntent(context: Context, requestCode: Int, intent: android.content.Intent): android.app.PendingIntent =
        android.app.PendingIntent.getActivity(
            context, requestCode, intent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )

    /** An immutable PendingIntent sending the broadcast [intent]. */
    fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: android.content.Intent): android.app.PendingIntent =
        android.app.PendingIntent.getBroadcast(
            context, requestCode, intent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )

    /** Whether a WebView can be had: the device has the WebView feature. */
    fun isWebViewAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
}
