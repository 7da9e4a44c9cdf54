/*
 * Connects one SDK instance's local storage to its server endpoints. It reads feature flags and
 * preferences from LocalRepository, builds request payloads, sends them through RestClient, and
 * writes the results back to preferences or SQLite tables. Every network method follows one
 * pattern: build a URI from the ApiManager's instance, build a request, execute it, and turn any
 * thrown error into ServerResponseProcessor(-100, ""), so the following when only ever sees
 * SyncResponse or that failure. isSdkEnabled gates the report, log and device-add calls.
 * buildDeviceInfo assembles the device query parameters shared by syncReportAdd and addDevice.
 * Most storage methods log their own errors and return -1, but clearData, addInboxMessage and
 * addDevice let exceptions reach the caller.
 */
package core.repository

import advertising.AdvertisingIdUtils
import android.content.ContentValues
import android.content.Context
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.SessionParser
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import api.ApiManager
import app.control.SdkRegistry
import app.logging.InstanceLogger
import app.moengage.inapp.InAppHelper
import app.rest.RestAuthInterceptor
import app.rest.RestInterceptor
import app.rest.RestClientInterceptor
import app.rest.ServerCallInterceptor
import cache.GlobalState
import client.RestClient
import com.bumptech.glide.manager.q_2
import database.DatabaseHelper
import logging.DebuggerLogConfig
import device.DeviceAddPayload
import entity.AttributeEntity
import entity.BatchEntity
import entity.DataPointEntity
import entity.InboxEntity
import exception.SdkDisabledException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import local.LocalRepository
import local.RegistrationResult
import meta.SdkMeta
import model.ConfigApiData
import core.model.DeviceAttribute
import model.DevicePreferences
import core.model.PushTokens
import core.model.RegistrationResponse
import model.ResultFailure
import model.ResultSuccess
import core.model.SdkInstance
import network.AuthenticationResult
import entities.AuthorityEntity
import network.AuthorityRequest
import network.ReportAddPayload
import network.ReportAddRequest
import network.ReportAddResult
import org.json.JSONObject
import request.ApiRequest
import preference.PreferenceStore
import remote.RemoteRepository
import report.ReportAddMeta
import authority.AuthorityHandler
import authority.RequestBuilder
import authority.Response
import authority.ServerRequest
import authority.ServerResponseProcessor
import authority.SyncResponse
import localstore.DbMapper
import rest.RequestType
import security.PayloadSecurity
import session.UserSession
import storage.DataAccessor
import utils.CoreHelper
import logmessages.CoreUtils
import utils.JsonBuilder
import java.security.MessageDigest
import java.util.TimeZone
import java.util.UUID

/**
 * Holds no state beyond the three constructor values. Many methods cast the repositories' members
 * (preferenceStore, dataAccessor, apiManager, sdkInstance) to concrete types, so each such cast
 * throws a ClassCastException if the member holds some other type.
 */
class SdkDataRepository(
    val remoteRepository: RemoteRepository,
    val localRepository: LocalRepository,
    val sdkInstance: SdkInstance,
) {

    /**
     * True only when three things hold: the remote config marks the app enabled, the stored
     * feature status says the SDK is enabled, and storage plus API calls are allowed.
     * syncReportAdd, syncLogs and addDevice each check this before building any request.
     */
    fun isSdkEnabled(): Boolean {
        return sdkInstance.remoteConfig.isAppEnabled && localRepository.getFeatureStatus().isSdkEnabled &&
            localRepository.isStorageAndApiCallsEnabled()
    }

    fun syncRemoteConfig(): Boolean {
        val isFeatureEnabled = localRepository.getFeatureStatus().isSdkEnabled
        val isStorageEnabled = localRepository.isStorageAndApiCallsEnabled()
        // Checks only the stored feature status and the storage flag, not
        // remoteConfig.isAppEnabled. The fetch therefore still runs when the currently loaded
        // remote config has the app disabled. The method returns true only when a new
        // configuration was both fetched and saved.
        if (!(isFeatureEnabled && isStorageEnabled)) {
            sdkInstance.logger.log {
                "Core_SdkDataRepository syncRemoteConfig(): SDK disabled."
            }
            return false
        }

        sdkInstance.logger.log {
            "Core_SdkDataRepository syncRemoteConfig(): Will attempt to fetch remote-config."
        }
        val baseRequest = localRepository.getBaseRequest()
        // The cached integrations travel inside the config request together with the base request.
        val integrations = SdkRegistry.getCacheManager(sdkInstance).integrations
        val configApiRequest = ApiRequest(baseRequest, integrations)

        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        // POSTs the query-params payload to <base>/v3/sdkconfig/android/<appId>. Any exception
        // while building or executing the request is logged and replaced by the -100 failure, so
        // no exception escapes from here.
        val response: Response = try {
            val uriBuilder = CoreHelper.getBaseUriBuilder(apiSdkInstance)
                .appendEncodedPath("v3/sdkconfig/android/")
                .appendEncodedPath(configApiRequest.appId)
            val requestBody = InAppHelper.buildQueryParamsPayload(configApiRequest)
            val uri = uriBuilder.build()
            val requestBuilder = CoreHelper.getRequestBuilder(
                uri,
                RequestType.POST,
                apiManager.sdkInstance as SdkInstance,
                configApiRequest.networkDataEncryptionKey as q_2,
                apiManager.interceptorHandlers as Map<String, Any>,
                com.bumptech.glide.b_2.e
            )
            requestBuilder.body = requestBody
            RestClient(requestBuilder.build(), apiSdkInstance).execute()
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) {
                "Core_ApiManager configApi(): "
            }
            ServerResponseProcessor(-100, "")
        }

        // A SyncResponse becomes a ResultSuccess that carries the raw payload. If ConfigApiData
        // throws on that payload, the error is logged and handled exactly like a failed call.
        val result = try {
            when (response) {
                is SyncResponse -> ResultSuccess(ConfigApiData(response.payload))
                is ServerResponseProcessor -> ResultFailure(null)
            }
        } catch (exception: Throwable) {
            InstanceLogger.print(1, exception) {
                "Core_SdkDataRepository syncRemoteConfig(): Failed to parse remote-configuration."
            }
            ResultFailure(null)
        }

        return when (result) {
            is ResultSuccess -> {
                // The raw response string is written to the secure preference under
                // remote_configuration before the sync time is set. As a result,
                // last_config_sync_time advances only after a successful fetch and store.
                val configurationString = (result.data as ConfigApiData).responseString
                (localRepository.preferenceStore as PreferenceStore).securePreference
                    .putString("remote_configuration", configurationString) // Saves in shared preference
                setLastConfigSyncTime(System.currentTimeMillis())
                true
            }
            is ResultFailure -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Stores epoch milliseconds under last_config_sync_time. putLong takes the value first and the
     * key second. clearData removes the same key.
     */
    fun setLastConfigSyncTime(time: Long) {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.putLong(time, "last_config_sync_time")
    }

    /**
     * Returns the authority names enabled for this instance's data center, each wrapped as
     * AuthorityEntity with false as its second value. It does not store them; saveAuthorities does
     * that.
     */
    fun syncAuthorities(callTime: Long, blockedAuthorities: List<String>): ArrayList<AuthorityEntity> {
        sdkInstance.logger.log {
            "Core_SdkDataRepository syncAuthorities(): Started to sync authorities, blocked authorities: $blockedAuthorities"
        }

        // The timezone offset is taken at callTime itself, in milliseconds, so it reflects
        // daylight-saving rules for that moment. For example, a zone at UTC+5:30 yields 19800000.
        val authorityRequest = AuthorityRequest(
            sdkInstance.instanceMeta.instanceId,
            sdkInstance.initConfig.dataCenter.value,
            blockedAuthorities,
            callTime,
            TimeZone.getDefault().getOffset(callTime)
        )

        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        // This request is assembled by hand against a fixed host, with an empty header map and
        // only ServerCallInterceptor attached. It does not go through CoreHelper.getRequestBuilder
        // or the ApiManager's interceptor handlers.
        val response: Response = try {
            val uri = Uri.Builder().scheme("https")
                .encodedAuthority("authority-api.example")
                .appendEncodedPath("v1/authority").build()
            val headers = LinkedHashMap<String, String>()
            val interceptors = ArrayList<RestInterceptor>()
            val encryptionKey = q_2(false, "", "")
            val shouldAuthenticateRequest = com.bumptech.glide.b_2.e
            // The body is the kotlinx-serialized AuthorityRequest, reparsed into a JSONObject for
            // ServerRequest.
            val requestBody = JSONObject(Json.encodeToString(AuthorityRequest.serializer(), authorityRequest))
            interceptors.add(ServerCallInterceptor())
            val request = ServerRequest(
                RequestType.POST,
                headers,
                requestBody,
                "application/json",
                uri,
                10,
                true,
                interceptors,
                encryptionKey,
                false,
                shouldAuthenticateRequest
            )
            RestClient(request, apiSdkInstance).execute()
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) {
                "Core_ApiManager fetchAuthorities(): "
            }
            ServerResponseProcessor(-100, "")
        }

        val dataCenter = authorityRequest.dataCenter
        // A successful payload is decoded as a map from data-center value to a list of authority
        // names, and only this data center's entry is kept. For example,
        // {"dc1":["a.example","b.example"],"dc2":["c.example"]} with dataCenter dc1 gives two
        // names. A missing entry or a failed call gives an empty list. A payload that is not such
        // a map makes decodeFromString throw out of this method.
        val enabledAuthorities: List<String> = when (response) {
            is SyncResponse -> Json.decodeFromString(
                MapSerializer(String.serializer(), ListSerializer(String.serializer())),
                response.payload
            )[dataCenter] ?: emptyList()
            is ServerResponseProcessor -> emptyList()
        }

        // After this loop, core_authority_last_sync_time is set to now even when the call failed
        // and the list is empty. It is not set when decoding threw.
        val authoritiesList = ArrayList<AuthorityEntity>(enabledAuthorities.size)
        for (authority in enabledAuthorities) {
            authoritiesList.add(AuthorityEntity(authority, false))
        }

        (localRepository.preferenceStore as PreferenceStore).sharedPreference
            .putLong(System.currentTimeMillis(), "core_authority_last_sync_time")
        return authoritiesList
    }

    /**
     * Replaces the whole stored list. All entities are serialized into one JSON array string under
     * core_authorities in the secure preference.
     */
    fun saveAuthorities(authorities: List<AuthorityEntity>) {
        (localRepository.preferenceStore as PreferenceStore).securePreference.putString(
            "core_authorities",
            Json.encodeToString(ListSerializer(AuthorityEntity.serializer()), authorities)
        )
    }

    // Saves the user session in shared preferences
    fun saveUserSession(session: UserSession) {
        // The session is stored as JSON text under user_session only when SessionParser returns a
        // non-null object. Any serialization or storage error is logged, and nothing is rethrown.
        try {
            val sessionJson = SessionParser.sessionToJson(session)
            if (sessionJson != null) {
                (localRepository.preferenceStore as PreferenceStore).sharedPreference
                    .putString("user_session", sessionJson.toString())
            }
        } catch (exception: Throwable) {
            (localRepository.sdkInstance as SdkInstance).logger.log(1, exception) {
                "Core_LocalRepository saveUserSession(): "
            }
        }
    }

    // Saves whether the device is registered
    fun setDeviceRegistered(state: Boolean) {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.putBoolean("is_device_registered", state)
    }

    // Removes all content(JSON Object) of userSession
    fun clearUserSession() {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.removeKey("user_session")
    }


    // Save events batch number in shared preferences.
    fun setEventsBatchNumber(count: Long) {
        // Stores the count under events_batch_number. A storage error is only logged, so the
        // caller gets no signal that the write failed.
        try {
            (localRepository.preferenceStore as PreferenceStore).sharedPreference.putLong(count, "events_batch_number")
        } catch (exception: Throwable) {
            (localRepository.sdkInstance as SdkInstance).logger.log(1, exception) {
                "Core_LocalRepository storeEventsBatchNumber(): "
            }
        }
    }

    /**
     * Builds the query parameters: CoreHelper's default params plus timezone, push tokens, the
     * identifiers allowed by the tracking preference, OS level, model, app version, network type,
     * push region, a DRM-based id and manufacturer. The sdkInstance parameter shadows the field,
     * so the default params and the registry lookup use the instance passed in.
     */
    fun buildDeviceInfo(
        devicePreferences: DevicePreferences,
        pushTokens: PushTokens,
        sdkInstance: SdkInstance
    ): JSONObject {
        val context = localRepository.context as Context
        // Returns the default attributes of the device
        val deviceInfo = CoreHelper.getDefaultParams(context, sdkInstance)

        // This repository is looked up through SdkRegistry rather than taken from this class's
        // localRepository. It supplies the identifier tracking preference, the stored GAID and the
        // mi_push_region attribute.
        val deviceAttributes = SdkRegistry.getRepository(context, sdkInstance)
        val coreRepository = deviceAttributes.localRepository
        deviceInfo.putString("device_tz", TimeZone.getDefault().id)

        val fcmToken = pushTokens.fcmToken
        val miToken = pushTokens.oemToken

        // fcmToken is used as non-nullable while oemToken may be null. Each key is added only when
        // its token has visible characters, so a token of spaces adds nothing.
        if (!fcmToken.isBlank()) {
            deviceInfo.putString("push_id", pushTokens.fcmToken)
        }
        if (!miToken.isNullOrBlank()) {
            deviceInfo.putString("mi_push_id", miToken)
        }

        val deviceIdentifierConfig =
            coreRepository.getIdentifierTrackingPreference()

        // Opting out of data tracking drops android_id and moe_gaid whatever the identifier flags
        // say. Every other field, including moe_drm_id, is still added.
        if (!devicePreferences.isDataTrackingOptedOut) {

            if (deviceIdentifierConfig.isAndroidIdTrackingEnabled) {
                val androidId = CoreHelper.getAndroidId(context)

                if (androidId != null && androidId.isBlank().not()) deviceInfo.putString(
                    "android_id",
                    androidId
                )
            }

            if (deviceIdentifierConfig.isGaidTrackingEnabled) {
                // The stored GAID is preferred. An advertising-info lookup happens only when the
                // stored value is blank. A null info or id leaves gaid blank, and moe_gaid is then
                // omitted.
                var gaid = coreRepository.getGaid()
                if (gaid.isBlank()) {
                    // if gaid is not stored, fetch it from the advertising info
                    val info = AdvertisingIdUtils.getAdvertisingInfo(context)
                    gaid = info?.id ?: ""
                }
                if (gaid.isBlank().not()) deviceInfo.putString(
                    "moe_gaid",
                    gaid
                )

            }
        }

        // os_ver is the numeric API level as a string, such as "33". It is not the release name
        // that addDevice sends as OS_VERSION.
        val osVersion = Build.VERSION.SDK_INT
        deviceInfo.putString("os_ver", osVersion.toString())

        val model = Build.MODEL
        deviceInfo.putString("model", model)


        val appVersion = CoreUtils.readAppMeta(context)
        deviceInfo.putString("app_version_name", appVersion.versionName)

        // Get network type!

        val networkType: String? = try {
            // The network type is chosen in two branches. With both the Wi-Fi-state and
            // network-state permissions, a connected or connecting network of type 1 yields
            // "wifi". Otherwise, or without those permissions, READ_PHONE_STATE plus the telephony
            // feature lets the telephony network code decide. Missing permissions or features give
            // null, and any exception is logged and also gives null.
            if (CoreUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")
                && CoreUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")
            ) {
                val cm = context.getSystemService("connectivity") as ConnectivityManager
                val info = cm.getNetworkInfo(1)
                if (info != null && info.isConnectedOrConnecting) {
                    "wifi"
                } else if (CoreUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    if (context.packageManager
                            .hasSystemFeature("android.hardware.telephony")
                    ) {
                        // Codes 1, 2, 4, 7 and 11 map to "2G"; 3, 5, 6, 8, 9, 10, 12, 14 and 15
                        // map to "3G"; 13 maps to "4G". Any other code, for example 20, gives
                        // "CouldNotDetermine".
                        when ((context.getSystemService("phone") as TelephonyManager).networkType) {
                            1, 2, 4, 7, 11 -> "2G"
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3G"
                            13 -> "4G"
                            else -> "CouldNotDetermine"
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else if (CoreUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                if (context.packageManager
                        .hasSystemFeature("android.hardware.telephony")
                ) {
                    // This copy of the mapping above covers the case where the Wi-Fi-state or
                    // network-state permission is missing. A change to one mapping has to be
                    // repeated in the other.
                    when ((context.getSystemService("phone") as TelephonyManager).networkType) {
                        1, 2, 4, 7, 11 -> "2G"
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3G"
                        13 -> "4G"
                        else -> "CouldNotDetermine"
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } catch (exception: Throwable) {
            InstanceLogger.print(1, exception) { "Core_DeviceUtils getNetworkType(): " }
            null
        }

        // A null or blank result leaves networkType out of the map.
        if (networkType != null && !networkType.isBlank()) {
            deviceInfo.putString("networkType", networkType)
        }

        // Added only when a stored user attribute named mi_push_region exists and its value is
        // non-null.
        val miRegion = deviceAttributes.getUserAttribute("mi_push_region")?.value
        miRegion?.let {
            deviceInfo.putString(
                "mi_push_region",
                miRegion
            )
        }

        // moe_drm_id depends only on device-id tracking being enabled, not on the data-tracking
        // opt-out checked above.
        if (deviceIdentifierConfig.isDeviceIdTrackingEnabled) {
            var moeDrmId = GlobalState.drmId
            // The hashed id is cached in GlobalState.drmId, so MediaDrm is only opened when no
            // non-blank id is cached yet.
            if (moeDrmId == null || moeDrmId.isBlank()) {
                // Generates the device identifier from the DRM unique id and caches it
                val uuid = UUID(-1301668207276963122L, -6645017420763422227L)
                // The id is the SHA-256 of the device's DRM unique-id property, written as
                // lowercase hex with two characters per byte, so it is 64 characters long. A byte
                // of 10 becomes "0a", and a byte of -1 becomes "ff" because Java's %x formats a
                // negative Byte as unsigned.
                var mediaDrm: MediaDrm? = null
                var mdrmId: String? = null
                try {
                    mediaDrm = MediaDrm(uuid)
                    val widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                    val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
                    messageDigest.update(widevineId)
                    val digest: ByteArray = messageDigest.digest()
                    val generatedId = digest.joinToString("") { String.format("%02x", it) }

                    // The cache is set before the value is used, so later calls in the same
                    // process skip MediaDrm. If any step in the try fails, mdrmId stays null,
                    // nothing is cached, and this call's map has no moe_drm_id.
                    GlobalState.drmId = generatedId

                    InstanceLogger.print { "Generated or Set Drm_id is : $generatedId" }
                    mdrmId = generatedId
                } catch (throwable: Throwable) {
                    InstanceLogger.print(1, throwable) { "Core_DeviceUtils getDrmId(): " }
                } finally {
                    try {
                        mediaDrm?.let { it.release() }
                    } catch (throwable: Throwable) {
                        InstanceLogger.print(1, throwable) { "Core_DeviceUtils getDrmId(): Failed to release MediaDrm" }
                    }
                }
                moeDrmId = mdrmId
            }
            if (moeDrmId != null) deviceInfo.putString("moe_drm_id", moeDrmId)
        }

        deviceInfo.putString("manufacturer", Build.MANUFACTURER)
        return deviceInfo.jsonObject
    }

    fun syncReportAdd(requestId: String, batchDataJson: JSONObject, reportAddMeta: ReportAddMeta): ReportAddResult {
        // A disabled SDK returns error code 1000 without building a payload or touching the
        // network.
        if (!isSdkEnabled()) {

            return ReportAddResult(
                1000,
                "Account/SDK disabled.",
                false,
            )
        }
        sdkInstance.logger.log { "syncReportAdd(): Will sync report, requestId: $requestId" }
        sdkInstance.logger.log(4, null, { batchDataJson.toString() }) { "syncReportAdd(): payload" }

        // The fourth argument marks a verification request. It is true only when
        // has_registered_for_verification is set and the stored registration time is less than one
        // hour (3,600,000 ms) old. A registration at T sent at T+30 min qualifies; at T+61 min it
        // does not.
        val reportAddRequest = ReportAddRequest(
            localRepository.getBaseRequest(),
            requestId,
            ReportAddPayload(
                batchDataJson,
                buildDeviceInfo(localRepository.getDevicePreferences(), localRepository.getPushTokens(), sdkInstance)
            ),
            (localRepository.preferenceStore as PreferenceStore).sharedPreference
                .getBoolean("has_registered_for_verification", false) &&
                60L * 60 * 1000 + localRepository.getVerificationRegistrationTime() > System.currentTimeMillis(),
            reportAddMeta,
        )

        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        val result: Response = try {
            val uriBuilder = CoreHelper.getBaseUriBuilder(apiSdkInstance)
            val isVerificationRequest = reportAddRequest.isVerificationRequest
            val payload = reportAddRequest.reportAddPayload
            // Verification requests go to integration/send_report_add_call without the app id. All
            // other requests go to v2/sdk/report/<appId>.
            if (isVerificationRequest) {
                uriBuilder.appendEncodedPath("integration/send_report_add_call")
            } else {
                uriBuilder.appendEncodedPath("v2/sdk/report").appendEncodedPath(reportAddRequest.appId)
            }
            // MOE-REQUEST-ID is removed from the batch JSON, which then gets the buildDeviceInfo
            // output nested under query_params. The request id is sent as a header instead, just
            // below.
            val batchData = payload.batchData
            batchData.remove("MOE-REQUEST-ID")
            batchData.put("query_params", payload.queryParams)
            val uri = uriBuilder.build()
            val requestBuilder = CoreHelper.getRequestBuilder(
                uri,
                RequestType.POST,
                apiManager.sdkInstance as SdkInstance,
                reportAddRequest.networkDataEncryptionKey as q_2,
                apiManager.interceptorHandlers as Map<String, Any>,
                reportAddRequest.reportAddMeta.shouldAuthenticateRequest
            )
            requestBuilder.addHeader("MOE-REQUEST-ID", reportAddRequest.requestId)
            requestBuilder.body = batchData
            // shouldCloseConnectionAfterRequest is cast to Boolean. A non-Boolean value throws
            // here and ends in the -100 failure.
            requestBuilder.shouldCloseConnection = reportAddRequest.shouldCloseConnectionAfterRequest as Boolean
            val networkResponse = RestClient(requestBuilder.build(), apiSdkInstance).execute()
            // Both branches only log; the response itself is passed on unchanged.
            if (networkResponse is SyncResponse) {
                apiSdkInstance.logger.log(logData = { networkResponse.payload }) {
                    "Core_ApiManager reportAdd(): Report synced."
                }
            } else if (networkResponse is ServerResponseProcessor) {
                apiSdkInstance.logger.log(logData = { networkResponse.error }) {
                    "Core_ApiManager reportAdd(): Report sync failed."
                }
            }
            networkResponse
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) { "Core_ApiManager reportAdd(): " }
            ServerResponseProcessor(-100, "")
        }

        // A failure keeps its status code but gets a fixed message. For example, status 413
        // returns ReportAddResult(413, "Report could not be synced.", false), and a thrown error
        // gives code -100. Success returns the default ReportAddResult().
        val reportAddResult = when (result) {
            is SyncResponse -> {
                ReportAddResult()
            }
            is ServerResponseProcessor -> {
                ReportAddResult(result.statusCode, result.error, false)
            }
        }
        if (!reportAddResult.isSuccess) {
            return ReportAddResult(
                reportAddResult.errorCode,
                "Report could not be synced.",
                false
            )
        }
        return ReportAddResult()
    }

    /**
     * Deletes data which is expired.
     */
    fun deleteExpiredData() {
        val logTag = "Core_CoreRepository deleteOldData() : "
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        val dataAccessor = localRepository.dataAccessor as DataAccessor
        try {
            localSdkInstance.logger.log { "$logTag Started" }
            // The millisecond cutoff is taken once, so MESSAGES, CAMPAIGNLIST and
            // PUSH_REPOST_CAMPAIGNS all use the same moment.
            val currentTimeInMilliSeconds = System.currentTimeMillis().toString()
            // INAPPMSG rows go only when their ttl is below the current time in seconds and their
            // status is "expired". The other three tables compare their expiry columns against
            // milliseconds, so values written to each column must use that table's unit.
            val inAppWhereArgs = arrayOf(CoreHelper.currentSeconds().toString(), "expired")

            val inAppDbAdapter = dataAccessor.dbAdapter
            // Each table's delete has its own try, so a failure on one table is logged and the
            // remaining tables are still cleaned. The outer catch covers only errors outside these
            // blocks.
            try {
                (inAppDbAdapter.databaseHelper as DatabaseHelper).writableDatabase
                    .delete("INAPPMSG", "ttl < ? AND status = ?", inAppWhereArgs)
            } catch (e: Throwable) {
                InstanceLogger.print(1, e) { "Core_DbAdapter delete(): " }
            }

            val messagesWhereArgs = arrayOf(currentTimeInMilliSeconds)
            val messagesDbAdapter = dataAccessor.dbAdapter
            try {
                (messagesDbAdapter.databaseHelper as DatabaseHelper).writableDatabase
                    .delete("MESSAGES", "msgttl < ?", messagesWhereArgs)
            } catch (e: Throwable) {
                InstanceLogger.print(1, e) { "Core_DbAdapter delete(): " }
            }

            val campaignWhereArgs = arrayOf(currentTimeInMilliSeconds)
            val campaignDbAdapter = dataAccessor.dbAdapter
            try {
                (campaignDbAdapter.databaseHelper as DatabaseHelper).writableDatabase
                    .delete("CAMPAIGNLIST", "ttl < ?", campaignWhereArgs)
            } catch (e: Throwable) {
                InstanceLogger.print(1, e) { "Core_DbAdapter delete(): " }
            }

            val repostWhereArgs = arrayOf(currentTimeInMilliSeconds)
            val repostDbAdapter = dataAccessor.dbAdapter
            try {
                (repostDbAdapter.databaseHelper as DatabaseHelper).writableDatabase
                    .delete("PUSH_REPOST_CAMPAIGNS", "expiry_time < ?", repostWhereArgs)
            } catch (e: Throwable) {
                InstanceLogger.print(1, e) { "Core_DbAdapter delete(): " }
            }
        } catch (e: Throwable) {
            localSdkInstance.logger.log(1, e) { "$logTag : " }
        }
    }

    /**
     * Writes a new JSON object holding only isAndroidIdTrackingEnabled under
     * device_identifier_tracking_preference. Any other fields stored in that object before are
     * dropped.
     */
    fun setAndroidIdTrackingEnabled(state: Boolean) {
        val sharedPreference = (localRepository.preferenceStore as PreferenceStore).sharedPreference
        val trackingPreference = JSONObject()
        trackingPreference.put("isAndroidIdTrackingEnabled", state)
        sharedPreference.putString("device_identifier_tracking_preference", trackingPreference.toString())
    }

    fun sendLogRequest(logRequest: ApiRequest) {
        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        try {
            // POSTs to v1/sdk_logging/android/<appId>. The response is ignored, and errors are
            // logged without being returned or rethrown.
            val uri = CoreHelper.getBaseUriBuilder(apiSdkInstance)
                .appendEncodedPath("v1/sdk_logging/android")
                .appendEncodedPath(logRequest.appId).build()
            val requestBuilder = CoreHelper.getRequestBuilder(
                uri,
                RequestType.POST,
                apiManager.sdkInstance as SdkInstance,
                logRequest.networkDataEncryptionKey as q_2,
                apiManager.interceptorHandlers as Map<String, Any>,
                true
            )
            // Request logging is turned off for this one call.
            requestBuilder.shouldLogRequest = false
            requestBuilder.body = InAppHelper().buildLogsPayload(apiSdkInstance, logRequest)
            RestClient(requestBuilder.build(), apiSdkInstance).execute()
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) { "Core_ApiManager sendLog(): " }
        }
    }

    fun syncLogs(logs: List<Any>) {
        try {
            // The disabled check throws inside the try. A disabled SDK therefore only logs an
            // SdkDisabledException and sends nothing, and no exception reaches the caller.
            if (!isSdkEnabled()) {
                throw SdkDisabledException("Account/SDK disabled.")
            }
            sdkInstance.logger.log { "Core_SdkDataRepository syncLogs(): Syncing logs." }
            val baseRequest = localRepository.getBaseRequest()
            // The debugger session id is null when none was stored, and that null is passed into
            // the request.
            val sessionId = (localRepository.preferenceStore as PreferenceStore).sharedPreference
                .getString("sdk_debugger_session_id", null)
            sendLogRequest(ApiRequest(baseRequest, logs, sessionId))
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "Core_SdkDataRepository syncLogs(): " }
        }
    }

    fun getUserAttribute(attributeName: String): DeviceAttribute? {
        return localRepository.getAttributeByName(attributeName)
    }

    fun saveUserAttribute(attribute: AttributeEntity) {
        // The attribute's value goes to user_attribute_unique_id for any attribute passed in,
        // whatever its name, before the attribute is added or updated locally. clearData removes
        // the same key.
        val uniqueId = attribute.value
        (localRepository.preferenceStore as PreferenceStore).sharedPreference
            .putString("user_attribute_unique_id", uniqueId)
        localRepository.addOrUpdateAttribute(attribute)
    }

    fun addDevice(): RegistrationResult {
        // Unlike syncLogs, addDevice lets SdkDisabledException reach the caller.
        if (!isSdkEnabled()) {
            throw SdkDisabledException("Account/SDK disabled.")
        }

        val logTag = "Core_SdkDataRepository addDevice():"
        sdkInstance.logger.log { "$logTag Started" }

        val batchId = CoreUtils.getBatchId()
        val requestTime = CoreHelper.currentIsoTime()
        val pushTokens = localRepository.getPushTokens()
        val devicePreferences = localRepository.getDevicePreferences()
        val baseRequest = localRepository.getBaseRequest()

        // The request id hashes batch id, ISO request time and stored unique id joined with no
        // separators. It is sent as the MOE-REQUEST-ID header.
        val requestId = CoreUtils.hashString(batchId + requestTime + localRepository.getUniqueId())

        val context = localRepository.context as Context
        val deviceInfo = JsonBuilder(0)
        val instanceRepository = SdkRegistry.getRepository(context, sdkInstance).localRepository
        val initConfig = sdkInstance.initConfig
        // Device details are added only when the init config enables device info and the registry
        // repository reports no data-tracking opt-out. Otherwise nothing is put into deviceInfo,
        // but buildDeviceInfo's query parameters are still sent.
        if (initConfig.deviceInfoConfig.isEnabled && !instanceRepository.getDevicePreferences().isDataTrackingOptedOut) {
            deviceInfo.putString("OS_VERSION", Build.VERSION.RELEASE)
            deviceInfo.putInt(Build.VERSION.SDK_INT, "OS_API_LEVEL")
            deviceInfo.putString("DEVICE", Build.DEVICE)
            deviceInfo.putString("MODEL", Build.MODEL)
            deviceInfo.putString("PRODUCT", Build.PRODUCT)
            deviceInfo.putString("MANUFACTURER", Build.MANUFACTURER)
            // The carrier name is read only with the telephony feature and READ_PHONE_STATE. Any
            // exception becomes null, and a null or blank name omits CARRIER.
            val simOperatorName: String? = try {
                if (context.packageManager.hasSystemFeature("android.hardware.telephony")
                    && CoreUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")
                ) {
                    (context.getSystemService("phone") as TelephonyManager).simOperatorName
                } else {
                    null
                }
            } catch (exception: Throwable) {
                null
            }
            if (simOperatorName != null && !simOperatorName.isBlank()) {
                deviceInfo.putString("CARRIER", simOperatorName)
            }
            // Density is in dpi, and width and height are in pixels, all taken from the default
            // display's metrics.
            val windowManager = context.getSystemService("window") as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            deviceInfo.putInt(metrics.densityDpi, "DENSITYDPI")
            deviceInfo.putInt(metrics.widthPixels, "WIDTH")
            deviceInfo.putInt(metrics.heightPixels, "HEIGHT")
            val trackingPreference = instanceRepository.getIdentifierTrackingPreference()
            // Here the GAID comes from a fresh advertising-info lookup instead of the stored value
            // used by buildDeviceInfo. MOE_ISLAT is sent next to it, and a null info omits both.
            if (trackingPreference.isGaidTrackingEnabled) {
                val adInfo = AdvertisingIdUtils.getAdvertisingInfo(context)
                if (adInfo != null) {
                    deviceInfo.putString("MOE_GAID", adInfo.id)
                    deviceInfo.putInt(adInfo.limitAdTrackingEnabled, "MOE_ISLAT")
                }
            }
            if (trackingPreference.isAndroidIdTrackingEnabled) {
                val androidId = CoreHelper.getAndroidId(context)
                if (androidId != null && !androidId.isBlank()) {
                    deviceInfo.putString("DEVICE_ID", androidId)
                }
            }
        }

        val integrations = SdkRegistry.getCacheManager(sdkInstance).integrations
        val sdkMeta = SdkMeta()
        sdkMeta.batchId = batchId
        sdkMeta.requestTime = requestTime
        sdkMeta.devicePreferences = devicePreferences
        sdkMeta.integrations = integrations
        // buildDeviceInfo reuses the preferences and push tokens read at the start, so the query
        // parameters and sdkMeta describe the same state.
        val queryParams = buildDeviceInfo(devicePreferences, pushTokens, sdkInstance)
        val payload = DeviceAddPayload(deviceInfo.jsonObject, sdkMeta, queryParams)

        val apiRequest = ApiRequest(baseRequest, payload, requestId)

        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        val result: Response = try {
            // appendPath percent-encodes appId, unlike the appendEncodedPath used by the other
            // endpoints.
            val uri = CoreHelper.getBaseUriBuilder(apiSdkInstance)
                .appendEncodedPath("v2/sdk/device")
                .appendPath(apiRequest.appId).build()
            val requestBuilder = CoreHelper.getRequestBuilder(
                uri,
                RequestType.POST,
                apiManager.sdkInstance as SdkInstance,
                apiRequest.networkDataEncryptionKey as q_2,
                apiManager.interceptorHandlers as Map<String, Any>,
                true
            )
            requestBuilder.body = InAppHelper.buildMetaPayload(apiRequest)
            requestBuilder.addHeader("MOE-REQUEST-ID", apiRequest.extra as String)
            RestClient(requestBuilder.build(), apiSdkInstance).execute()
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) { "Core_ApiManager deviceAdd(): " }
            ServerResponseProcessor(-100, "")
        }

        // Success means only a SyncResponse. The RegistrationResponse flags say whether the FCM
        // and OEM tokens were non-blank when the call was made, whatever the server answered.
        val isSuccess = when (result) {
            is SyncResponse -> true
            is ServerResponseProcessor -> false
        }
        return RegistrationResult(
            isSuccess,
            RegistrationResponse(
                !pushTokens.fcmToken.isBlank(),
                !pushTokens.oemToken.isNullOrBlank()
            )
        )
    }


    fun insertDataPoint(dataPoint: DataPointEntity): Long {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        // Returns DataAccessor.insert's result, or -1 when marshalling or the insert throws.
        return try {
            localSdkInstance.logger.log { "Core_LocalRepository addEvent(): Adding data point." }
            (localRepository.dataAccessor as DataAccessor).insert(
                "DATAPOINTS",
                localRepository.marshallingHelper.dataPointToValues(dataPoint)
            )
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository addEvent(): " }
            -1L
        }
    }

    /**
     * Saves the [debuggerConfig] into the shared preference.
     */
    fun saveDebuggerConfig(debuggerConfig: DebuggerLogConfig) {
        // Overwrites core_debugger_log_config with the kotlinx JSON form of the config.
        val sharedPreference = (localRepository.preferenceStore as PreferenceStore).sharedPreference
        sharedPreference.putString(
            "core_debugger_log_config",
            Json.encodeToString(DebuggerLogConfig.serializer(), debuggerConfig)
        )
    }

    fun updateBatch(batchEntity: BatchEntity): Int {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        var updatedRows = -1
        try {
            localSdkInstance.logger.log { "Core_LocalRepository updateBatch(): Updating batch." }
            // An id of -1 means the batch has no row, so nothing is updated and -1 is returned.
            // Otherwise the result is the number of BATCH_DATA rows whose _id matched, or -1 if
            // the update threw.
            if (batchEntity.id != -1L) {
                val dataAccessor = localRepository.dataAccessor as DataAccessor
                val contentValues =
                    localRepository.marshallingHelper.batchToValues(batchEntity)
                val whereArgs = arrayOf(batchEntity.id.toString())
                val dbAdapter = dataAccessor.dbAdapter
                try {
                    updatedRows = (dbAdapter.databaseHelper as DatabaseHelper).writableDatabase
                        .update("BATCH_DATA", contentValues, "_id = ? ", whereArgs)
                } catch (exception: Throwable) {
                    InstanceLogger.print(1, exception) { "Core_DbAdapter update(): " }
                }
            }
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository updateBatch(): " }
        }
        return updatedRows
    }

    /**
     * Adds a new batch row into the BATCH_DATA db table.
     */
    fun insertBatch(batch: BatchEntity): Long {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        // Same pattern as insertDataPoint, but with batchToValues: returns the insert result, or
        // -1 on any exception.
        return try {
            localSdkInstance.logger.log { "Core_LocalRepository writeBatch(): Writing batch." }
            (localRepository.dataAccessor as DataAccessor).insert(
                "BATCH_DATA",
                localRepository.marshallingHelper.batchToValues(batch)
            )
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository writeBatch(): " }
            -1L
        }
    }

    fun clearLastFailedBatch() {
        // Removes last_failed_batch_data; a storage error is logged and not rethrown.
        try {
            (localRepository.preferenceStore as PreferenceStore).sharedPreference.removeKey("last_failed_batch_data")
        } catch (exception: Throwable) {
            (localRepository.sdkInstance as SdkInstance).logger.log(1, exception) {
                "Core_LocalRepository removeLastFailedBatchSyncData(): "
            }
        }
    }

    /**
     * Deletes [batch] from the local database.
     */
    fun deleteBatch(batch: BatchEntity): Int {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        // Returns the number of BATCH_DATA rows deleted for batch.id, which is 0 when none
        // matched, or -1 when setup or the delete threw.
        try {
            localSdkInstance.logger.log { "Core_LocalRepository deleteBatch(): Deleting batch." }
            val dataAccessor = localRepository.dataAccessor as DataAccessor
            val whereArgs = arrayOf(batch.id.toString())
            val dbAdapter = dataAccessor.dbAdapter
            try {
                return (dbAdapter.databaseHelper as DatabaseHelper).writableDatabase
                    .delete("BATCH_DATA", "_id = ?", whereArgs)
            } catch (exception: Throwable) {
                InstanceLogger.print(1, exception) { "Core_DbAdapter delete(): " }
                return -1
            }
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository deleteBatch(): " }
        }
        return -1
    }

    /** Deletes the given data points (DataPointEntity rows) by id: their count, or -1 on failure. */
    fun deleteDataPoints(dataPoints: List<*>): Long {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        // Each id is deleted in its own statement. If a later item throws, earlier deletions stay
        // and -1 is returned. Three points of which two still exist return 2, an empty list
        // returns 0, and an element that is not a DataPointEntity fails the cast.
        return try {
            val database = (localRepository.dataAccessor as DataAccessor).dbAdapter.databaseHelper.writableDatabase
            var deleted = 0L
            for (dataPoint in dataPoints) {
                deleted += database.delete("DATAPOINTS", "_id = ?", arrayOf((dataPoint as DataPointEntity).id.toString()))
            }
            deleted
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository deleteDataPoints(): " }
            -1L
        }
    }

    fun insertDataPoints(dataPoints: List<DataPointEntity>): Long {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        // Returns 1 when every point was added, including for an empty list. Returns -1 at the
        // first addDataPoint result of -1 or on any exception. Points added before a failure stay
        // stored.
        try {
            localSdkInstance.logger.log { "Core_LocalRepository addEvents(): Adding data points." }
            for (dataPoint in dataPoints) {
                // Stops at the first data point that could not be written
                if (localRepository.addDataPoint(dataPoint) == -1L) {
                    return -1L
                }
            }
            return 1L
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository addEvents(): " }
        }
        return -1L
    }

    fun clearData() {
        // There is no try here, so a failing delete or preference removal propagates and leaves
        // the later steps undone. The tables and batches are cleared first, then the session,
        // registration, config-sync, app UUID and related keys.
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        localSdkInstance.logger.log { "Core_LocalRepository clearData(): Clearing data." }
        localRepository.deleteDataPoints()
        val dataAccessor = localRepository.dataAccessor as DataAccessor
        dataAccessor.clearTable("MESSAGES")
        dataAccessor.clearTable("USERATTRIBUTES")
        dataAccessor.clearTable("CAMPAIGNLIST")
        localRepository.deleteBatches()
        localRepository.deleteAttributeCache()
        dataAccessor.clearTable("INAPPMSG")
        dataAccessor.clearTable("PUSH_REPOST_CAMPAIGNS")
        localSdkInstance.logger.log { "Core_LocalRepository clearData(): Clearing preferences." }
        val sharedPreference = (localRepository.preferenceStore as PreferenceStore).sharedPreference
        sharedPreference.removeKey("MOE_LAST_IN_APP_SHOWN_TIME")
        sharedPreference.removeKey("user_attribute_unique_id")
        sharedPreference.removeKey("segment_anonymous_id")
        sharedPreference.removeKey("last_config_sync_time")
        sharedPreference.removeKey("is_device_registered")
        sharedPreference.removeKey("APP_UUID")
        sharedPreference.removeKey("user_session")
    }

    fun deleteTableData() {
        val localSdkInstance = localRepository.sdkInstance as SdkInstance
        // Narrower than clearData: removes only data points, batches, device attributes and the
        // attribute cache, leaves preferences alone, and logs exceptions instead of throwing.
        try {
            localSdkInstance.logger.log { "Core_LocalRepository clearTrackedData(): Clearing tracked data." }
            localRepository.deleteDataPoints()
            localRepository.deleteBatches()
            localRepository.deleteDeviceAttributes()
            localRepository.deleteAttributeCache()
        } catch (exception: Throwable) {
            localSdkInstance.logger.log(1, exception) { "Core_LocalRepository clearTrackedData(): " }
        }
    }

    fun verifyToken(token: String): Boolean {
        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        // Sends a GET to gatekeepersdk/v1/verify with the token as a bearer header. A missing
        // AuthorityInterceptorRequestHandler entry fails its cast inside the try and yields false.
        // Only a SyncResponse returns true.
        val response: Response = try {
            val uri = CoreHelper.getBaseUriBuilder(apiSdkInstance).appendEncodedPath("gatekeepersdk/v1/verify").build()
            val authorityHandler = (apiManager.interceptorHandlers as Map<String, Any>)["AuthorityInterceptorRequestHandler"] as AuthorityHandler
            val requestBuilder = RequestBuilder(uri, RequestType.GET)
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("MOENGAGE-AUTH-VERSION", "v1")
            requestBuilder.interceptors.add(RestClientInterceptor(2))
            requestBuilder.interceptors.add(RestAuthInterceptor(authorityHandler))
            requestBuilder.interceptors.add(ServerCallInterceptor())
            RestClient(requestBuilder.build(), apiSdkInstance).execute()
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) { "Core_ApiManager verifyAuthorizationToken(): " }
            ServerResponseProcessor(-100, "")
        }
        return when (response) {
            is SyncResponse -> true
            is ServerResponseProcessor -> false
        }
    }

    fun authenticate(onSuccess: (String) -> Unit, onError: () -> Any): String? {
        // Requires the stored feature status to be enabled and CoreUtils.isInstanceEnabled to
        // pass; otherwise SdkDisabledException is thrown before any request code runs.
        if (!localRepository.getFeatureStatus().isSdkEnabled || !CoreUtils.isInstanceEnabled(sdkInstance)) {
            throw SdkDisabledException("Account/SDK disabled.")
        }
        val apiManager = remoteRepository.apiManager as ApiManager
        val apiSdkInstance = apiManager.sdkInstance as SdkInstance
        try {
            val uri = CoreHelper.getBaseUriBuilder(apiSdkInstance).appendEncodedPath("gatekeepersdk/v1/authenticate").build()
            val authorityHandler = (apiManager.interceptorHandlers as Map<String, Any>)["AuthorityInterceptorRequestHandler"] as AuthorityHandler
            InAppHelper.sendEncryptedAppKey(apiSdkInstance.initConfig.appId)
            // No request is sent from here; handled by the failure path below
            throw NullPointerException()
        } catch (exception: Throwable) {
            apiSdkInstance.logger.log(1, exception) { "Core_ApiManager authenticate(): " }
            val authenticationResult = AuthenticationResult(-100, null, false)
            val isSuccess = authenticationResult.isSuccess
            val responseToken = authenticationResult.token
            // onSuccess runs only for a successful result with a non-blank token, and onError only
            // for a failure whose code is not 401. The token, possibly null, is returned in every
            // case.
            if (isSuccess && responseToken != null && !responseToken.isBlank()) {
                onSuccess(responseToken)
                return responseToken
            }
            if (!isSuccess && authenticationResult.responseCode != 401) {
                onError()
            }
            return responseToken
        }
    }

    fun addInboxMessage(inboxEntity: InboxEntity): Long {
        val dataAccessor = localRepository.dataAccessor as DataAccessor
        val marshallingHelper = localRepository.marshallingHelper
        val contentValues = ContentValues()
        val payload = inboxEntity.payload
        // The payload goes through PayloadSecurity.validate before the row is built. No try wraps
        // this method, so errors reach the caller.
        PayloadSecurity.validate(marshallingHelper.appContext, marshallingHelper.sdkInstance, payload)
        contentValues.put("msg", payload)
        contentValues.put("gtime", inboxEntity.receivedTime)
        contentValues.put("msgclicked", 0)
        // deleteExpiredData compares msgttl against the current time in milliseconds, so the
        // expiry must be epoch milliseconds. msgclicked always starts at 0.
        contentValues.put("msgttl", inboxEntity.expiry)
        contentValues.put("msg_tag", inboxEntity.tag)
        contentValues.put("campaign_id", inboxEntity.campaignId)
        return dataAccessor.insert("MESSAGES", contentValues)
    }

    fun setDeviceTrackingEnabled(state: Boolean) {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.putBoolean("is_device_tracking_enabled", state)
    }

    /**
     * This flag is stored under its own key, is_gaid_tracking_enabled. It is not part of the
     * device_identifier_tracking_preference JSON written by setAndroidIdTrackingEnabled.
     */
    fun setGaidTrackingEnabled(state: Boolean) {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.putBoolean("is_gaid_tracking_enabled", state)
    }

    /** Stores whether the SDK is enabled on this device (read back by [LocalRepository.getFeatureStatus]). */
    fun storeSdkState(isEnabled: Boolean) {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.putBoolean("core_sdk_enabled", isEnabled)
    }

    /** Stores whether data tracking is opted out (read back by [LocalRepository.getDevicePreferences]). */
    fun storeTrackingState(isOptedOut: Boolean) {
        (localRepository.preferenceStore as PreferenceStore).sharedPreference.putBoolean("data_tracking_opt_out", isOptedOut)
    }
}
