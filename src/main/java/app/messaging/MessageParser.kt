/*
 * Turns JSON payloads into typed SDK event objects and resets an SDK instance's stored
 * configuration. Each static parser reads a required data object, upper-cases string fields with
 * Locale.ROOT, maps them to enum constants through valueOf, and packs the results into one event.
 * parseEvent instead collects three optional attribute groups into a builder, logging and skipping
 * any group that fails. clearRemoteConfig works through the registry repository, its local store
 * and the key-value cache. The class is also an RxJava error consumer and an identity Long
 * transformer.
 */
package app.messaging

import android.content.Context
import app.campaign.CampaignContext
import app.campaign.DisplayConfig
import app.campaign.SelfHandledPayload
import authority.PlainLogMessage as ConfigLogAction
import errors.NoWhenBranchException as NoBranchMatchedException
import app.events.logging.ParseLogAction
import app.moengage.inapp.InAppHelper
import app.inapp.EventPayload
import app.inapp.InAppKind
import app.inapp.InAppLayout
import app.inapp.InAppMessageEvent
import app.inapp.InAppStyle
import app.inapp.UserAttribute
import app.ui.MultiPurposeHolder
import app.ui.MultiTypeTask
import logmessages.TimeUtils
import app.logging.InstanceLogger
import app.model.AppStatus
import app.model.CampaignId
import app.model.GeoLocation
import app.inapp.InAppController
import app.push.provider.PushProvider
import app.rules.DisplayRules
import io.reactivex.functions.Consumer as ErrorConsumer
import io.reactivex.exceptions.OnErrorNotImplementedException as MissingErrorHandlerException
import core.model.SdkInstance
import app.control.SdkRegistry
import app.status.AppStatusEvent
import app.storage.KeyValueCache
import database.DatabaseHelper
import app.storage.db.KeyValueDao
import app.storage.db.StoreLogAction
import app.transform.LongTransformer
import com.getcapacitor.JSObject
import org.json.JSONException
import org.json.JSONObject
import app.webview.WebViewProviderAdapter
import java.util.LinkedHashMap
import java.util.Locale

class MessageParser : ErrorConsumer<Any?>, LongTransformer {

    fun clearRemoteConfig(context: Context, sdkInstance: SdkInstance) {
        InstanceLogger.logWithDefaults(sdkInstance.logger, 0, null, null, ConfigLogAction(this, 5), 7)
        val repository = SdkRegistry.getRepository(context, sdkInstance)
        // None of these clearing calls is wrapped in a try, so a failure here stops the reset
        // before the later steps run.
        repository.localRepository.deleteDataPoints()
        repository.localRepository.deleteDeviceAttributes()
        repository.localRepository.clearInbox()
        repository.localRepository.clearTokens()
        repository.clearLastFailedBatch()
        repository.setLastConfigSyncTime(0L)
        val keyValueCache = repository.localRepository.keyValueStore as KeyValueCache
        val storeHolder = keyValueCache.persistentStore
        val dao = storeHolder.dao as KeyValueDao
        // The same key string is used for the SQL delete and for the memory-cache removal below,
        // so the remote_configuration entry is dropped from both the table and the in-memory map.
        val whereArgs = arrayOf("remote_configuration")
        val database: WebViewProviderAdapter = dao.database
        // Deletes only the KEY_VALUE_STORE row whose key matches. Any error is logged and
        // swallowed so the remaining resets still run.
        try {
            (database.delegate as DatabaseHelper).writableDatabase.delete("KEY_VALUE_STORE", "key = ?", whereArgs)
        } catch (e: Throwable) {
            InAppHelper.logMessage(1, e, message = StoreLogAction(database, 1))
        }
        keyValueCache.memoryCache.remove("remote_configuration")
        // After the stores are cleared, the device is flagged unregistered, the user session is
        // dropped and the events batch number restarts at 0.
        repository.setDeviceRegistered(false)
        repository.clearUserSession()
        repository.setEventsBatchNumber(0L)
    }

    /**
     * Handles an error that reached a subscriber without an onError handler by wrapping it in
     * OnErrorNotImplementedException and passing it to RxJavaPlugins.onError. A null input still
     * produces a wrapper, with a NullPointerException as its cause and the text null appended to
     * the message.
     */
    override fun accept(o: Any?) {
        val e = o as Throwable?
        io.reactivex.plugins.RxJavaPlugins.onError(
            MissingErrorHandlerException(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | $e",
                e ?: NullPointerException()
            )
        )
    }

    /**
     * Identity transform: for example, 42 returns 42.
     */
    override fun transform(l: Long): Long {
        return l
    }

    /**
     * Returns an EventPayload built from the arguments value, a non-blank event name and the
     * attribute builder. A missing data object or eventName raises JSONException, while a blank
     * name raises IllegalStateException.
     */
    @Throws(JSONException::class)
    fun parseEvent(payload: JSONObject): EventPayload {
        val accountMeta = com.facebook.appevents.n_2.x(payload)
        val data = payload.getJSONObject("data")
        val eventName = data.getString("eventName")
        if (eventName.isBlank()) {
            throw IllegalStateException("Event name cannot be null or empty")
        }
        // eventAttributes is optional. When it is absent or empty, the builder stays as created
        // and only the isNonInteractive flag is applied.
        val eventAttributeJson = data.optJSONObject("eventAttributes")
        val attributeBuilder = androidx.work.v_2(10, false)
        if (eventAttributeJson != null && eventAttributeJson.length() != 0) {
            val generalAttributeJson = eventAttributeJson.optJSONObject("generalAttributes")
            // Each attribute group has its own try. A bad entry abandons the rest of its group but
            // not the other groups, and entries added before the failure stay in the builder.
            try {
                if (generalAttributeJson != null && generalAttributeJson.length() != 0) {
                    for (title in generalAttributeJson.keys()) {
                        if (title != null && !title.isBlank()) {
                            // General values are taken as the raw JSON value, so numbers, booleans
                            // and strings keep their JSON types.
                            val value = generalAttributeJson.get(title)
                            attributeBuilder.b(value, title)
                        }
                    }
                } else {
                    InstanceLogger.print(message = ParseLogAction(this, 16))
                }
            } catch (throwable: Throwable) {
                InAppHelper.logMessage(1, throwable, message = ParseLogAction(this, 17))
            }
            val dateTimeAttributesJson = eventAttributeJson.optJSONObject("dateTimeAttributes")
            try {
                if (dateTimeAttributesJson != null && dateTimeAttributesJson.length() != 0) {
                    for (title in dateTimeAttributesJson.keys()) {
                        if (title != null && !title.isBlank()) {
                            // Date-time values are read with getString, so the builder receives
                            // text rather than a JSON object.
                            val timeObjectJsonStr = dateTimeAttributesJson.getString(title)
                            attributeBuilder.c(title, timeObjectJsonStr)
                        }
                    }
                } else {
                    InstanceLogger.print(message = ParseLogAction(this, 14))
                }
            } catch (throwable: Throwable) {
                InAppHelper.logMessage(1, throwable, message = ParseLogAction(this, 15))
            }
            val multipleGeoLocationJson = eventAttributeJson.optJSONObject("locationAttributes")
            try {
                if (multipleGeoLocationJson != null && multipleGeoLocationJson.length() != 0) {
                    for (multipleGeoLocationTitle in multipleGeoLocationJson.keys()) {
                        // Each location entry must be an object with numeric latitude and
                        // longitude. For example, {"latitude": 12.5, "longitude": 77.6} becomes
                        // GeoLocation(12.5, 77.6), while a missing coordinate throws and ends this
                        // group.
                        if (!multipleGeoLocationTitle.isBlank()) {
                            val location = multipleGeoLocationJson.getJSONObject(multipleGeoLocationTitle)
                            val latitude = location.getDouble("latitude")
                            val longitude = location.getDouble("longitude")
                            val multipleGeoLocation = GeoLocation(latitude, longitude)
                            attributeBuilder.b(multipleGeoLocation, multipleGeoLocationTitle)
                        }
                    }
                } else {
                    InstanceLogger.print(message = ParseLogAction(this, 18))
                }
            } catch (throwable: Throwable) {
                InstanceLogger.print(1, throwable, message = ParseLogAction(this, 19))
            }
        }
        // Only an explicit true alters the builder; a missing or false flag leaves it unchanged.
        val isNonInteractive = data.optBoolean("isNonInteractive", false)
        if (isNonInteractive) {
            attributeBuilder.a = false
        }
        return EventPayload(accountMeta, eventName, attributeBuilder)
    }

    companion object {

        /**
         * Builds an AppStatusEvent from data.appStatus. The name is upper-cased with Locale.ROOT
         * so the result does not depend on the device locale, as with the Turkish dotless i. An
         * unknown name makes valueOf throw IllegalArgumentException rather than JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAppStatus(appStatusJson: JSONObject): AppStatusEvent {
            val argumentsJson = com.facebook.appevents.n_2.x(appStatusJson)
            val data = appStatusJson.getJSONObject("data")
            val statusString = data.getString("appStatus")
            val statusEnumName = statusString.uppercase(Locale.ROOT)
            val status = AppStatus.valueOf(statusEnumName)
            return AppStatusEvent(argumentsJson, status)
        }

        /**
         * Reads data.type as an InAppStyle name and data.state as a required boolean. Because data
         * is looked up before the arguments value, a missing data object fails first.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseOptOut(optOutJson: JSONObject): com.bumptech.glide.manager.q_2 {
            val data = optOutJson.getJSONObject("data")
            val argumentsJson = com.facebook.appevents.n_2.x(optOutJson)
            val typeName = data.getString("type")
            val typeEnumName = typeName.uppercase(Locale.ROOT)
            val type = InAppStyle.valueOf(typeEnumName)
            val state = data.getBoolean("state")
            return com.bumptech.glide.manager.q_2(argumentsJson, type, state)
        }

        /**
         * Copies every payload entry into an insertion-ordered map, reading each value with
         * getString, which on org.json coerces numbers and booleans to text. toMap then copies it,
         * so later edits to dataMap cannot reach the result. No arguments value is read here,
         * unlike the other parsers.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePushMessage(pushMessageJson: JSONObject): InAppController {
            val data = pushMessageJson.getJSONObject("data")
            val payload = data.getJSONObject("payload")
            val dataMap: MutableMap<String, String> = LinkedHashMap()
            for (key in payload.keys()) {
                val value = payload.getString(key)
                dataMap[key] = value
            }
            val finalDataMap = dataMap.toMap()
            val serviceName = data.getString("service")
            val serviceEnumName = serviceName.uppercase(Locale.ROOT)
            val service = PushProvider.valueOf(serviceEnumName)
            return InAppController(finalDataMap, service)
        }

        /**
         * Requires data.token and data.service; the service name resolves to a PushProvider
         * constant as in parsePushMessage.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseToken(tokenJson: JSONObject): MultiTypeTask {
            val data = tokenJson.getJSONObject("data")
            val argumentsJson = com.facebook.appevents.n_2.x(tokenJson)
            val token = data.getString("token")
            val serviceName = data.getString("service")
            val serviceEnumName = serviceName.uppercase(Locale.ROOT)
            val service = PushProvider.valueOf(serviceEnumName)
            return MultiTypeTask(argumentsJson, token, service)
        }

        /**
         * Every field except widgetId is required, so any missing key throws JSONException, while
         * widgetId defaults to -1. The campaign context is kept both as the raw JSON object and as
         * a map, together with its cid.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseInAppMessage(callbackPayload: JSObject): InAppMessageEvent {
            val data = callbackPayload.getJSONObject("data")
            val argumentsJson = com.facebook.appevents.n_2.x(callbackPayload)
            val typeName = data.getString("type")
            val typeEnumName = typeName.uppercase(Locale.ROOT)
            val type = InAppKind.valueOf(typeEnumName)
            val campaignId = data.getString("campaignId")
            val campaignName = data.getString("campaignName")
            val campaignContextJson = data.getJSONObject("campaignContext")
            val cid = campaignContextJson.getString("cid")
            val campaignContextMap = TimeUtils.jsonToMap(campaignContextJson)
            val campaignContext = CampaignContext(campaignContextMap, campaignContextJson, cid)
            val campaign = MultiPurposeHolder(campaignId, campaignName, campaignContext)
            // The CampaignId is built from the arguments' appId, not from the campaignId string
            // read above.
            val accountMeta = argumentsJson.appId
            val campaignIdObj = CampaignId(accountMeta, 0)
            val selfHandledJson = data.getJSONObject("selfHandled")
            val payload = selfHandledJson.getString("payload")
            val dismissInterval = selfHandledJson.getLong("dismissInterval")
            val displayRulesJson = selfHandledJson.getJSONObject("displayRules")
            val screenName = displayRulesJson.getString("screenName")
            val contextsJson = displayRulesJson.getJSONArray("contexts")
            val contexts = TimeUtils.jsonArrayToSet(contextsJson, false)
            val displayRules = DisplayRules(screenName, contexts)
            val selfHandledPayload = SelfHandledPayload(payload, dismissInterval, displayRules)
            val displayConfig = DisplayConfig(campaign, campaignIdObj, selfHandledPayload)
            val widgetId = data.optInt("widgetId", -1)
            return InAppMessageEvent(argumentsJson, type, displayConfig, widgetId)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseUserAttribute(userAttributeJson: JSONObject): UserAttribute {
            val argumentsJson = com.facebook.appevents.n_2.x(userAttributeJson)
            val data = userAttributeJson.getJSONObject("data")
            val attributeName = data.getString("attributeName")
            val typeName = data.getString("type")
            val typeEnumName = typeName.uppercase(Locale.ROOT)
            val type = InAppLayout.valueOf(typeEnumName)
            // The branch is chosen by InAppLayout ordinal. Ordinal 0 keeps attributeValue as its
            // raw JSON type, 1 reads it as a string, and 2 ignores attributeValue and reads
            // latitude and longitude from locationAttribute. Any further constant reaches the
            // throwing else.
            return when (type.ordinal) {
                0 -> {
                    val attributeValue = data.get("attributeValue")
                    UserAttribute(argumentsJson, attributeName, attributeValue, type)
                }

                1 -> {
                    val attributeValue = data.getString("attributeValue")
                    UserAttribute(argumentsJson, attributeName, attributeValue, type)
                }

                2 -> {
                    val location = data.getJSONObject("locationAttribute")
                    val latitude = location.getDouble("latitude")
                    val longitude = location.getDouble("longitude")
                    val geoLocation = GeoLocation(latitude, longitude)
                    UserAttribute(argumentsJson, attributeName, geoLocation, type)
                }

                else -> throw NoBranchMatchedException(0)
            }
        }
    }
}
