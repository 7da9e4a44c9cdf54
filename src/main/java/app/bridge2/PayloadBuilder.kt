/*
 * PayloadBuilder turns calls from the JavaScript bridge into JSONObjects shaped as {"accountMeta":
 * {"appId": ...}, "data": {...}}. The companion functions need no instance, but eventPayload is an
 * instance method. accountMetaPayload builds the shared accountMeta part, and every builder reads
 * appId from its input through it. Each builder differs only in the fields it writes under data.
 */
package app.bridge2

import app.logging.InstanceLogger
import com.getcapacitor.JSObject
import app.inapp.InAppLayout
import org.json.JSONArray
import org.json.JSONObject
import app.push.provider.PushProvider

class PayloadBuilder {

    companion object {

        /**
         * Only appId is copied; every other key of the input is left out of accountMeta.
         */
        fun accountMetaPayload(json: JSONObject): JSONObject {
            return JSONObject().apply {
                put("appId", json.getString("appId"))
            }
        }

        /*       region: UserAttributes    */
        fun attributePayload(
            json: JSObject,
            attributeName: String,
            attributeValue: Any?,
            type: InAppLayout?,
            locationAttribute: JSONObject?
        ): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data", JSONObject().apply {
                        put("attributeName", attributeName)
                        put("attributeValue", attributeValue)
                        put("type", type)

                        // The locationAttribute key is written only when a location object is
                        // passed, so for plain attributes data has just name, value and type.
                        locationAttribute?.let {
                            put("locationAttribute", locationAttribute)
                        }
                    }
                )
            }
        }
        /*        endregion: UserAttributes      */

        /*       region: Push Notification    */
        fun fcmTokenPayload(json: JSObject): JSONObject {
            // The service is written as the enum constant's name, so data always holds the token
            // and that FCM name.
            val fcmService = PushProvider.FCM
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject().apply {
                        put(
                            "token",
                            json.getString("token")
                        )
                        put("service", fcmService.name)
                    })
            }
        }

        fun pushOptinPayload(json: JSObject): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject().apply {
                        // The count is copied as whatever raw value the input holds under count,
                        // without conversion, and is stored under the key pushOptinInAttemptCount.
                        put("pushOptinInAttemptCount", json.get("count"))
                    })
            }
        }

        fun fcmPushPayload(json: JSObject): JSONObject {
            val fcmService = PushProvider.FCM
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject().apply {
                        // The incoming push payload object is nested unchanged under data.payload,
                        // next to the FCM service name.
                        put("payload", json.getJSONObject("payload"))
                        put("service", fcmService.name)
                    })
            }
        }

        /*        endregion: Push Notification      */

        /*        region: Analytics     */
        fun dataStatePayload(json: JSObject, state: Boolean): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject()
                        .apply {
                            // type is fixed to the literal data; only state changes between calls.
                            put("type", "data")
                            put("state", state)
                        }
                )
            }
        }

        fun deviceIdTrackingPayload(json: JSObject, isEnabled: Boolean): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject()
                        .apply {
                            put("isDeviceIdTrackingEnabled", isEnabled)
                        }
                )
            }
        }

        fun androidIdTrackingPayload(json: JSObject, isEnabled: Boolean): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject()
                        .apply {
                            put("isAndroidIdTrackingEnabled", isEnabled)
                        }
                )
            }
        }

        fun adIdTrackingPayload(json: JSObject, isEnabled: Boolean): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject()
                        .apply {
                            put("isAdIdTrackingEnabled", isEnabled)
                        }
                )
            }
        }

        fun sdkEnabledPayload(json: JSObject, isSdkEnabled: Boolean): JSONObject {
            return JSONObject().apply {
                put("accountMeta", accountMetaPayload(json))
                put(
                    "data",
                    JSONObject()
                        .apply {
                            put("isSdkEnabled", isSdkEnabled)
                        }
                )
            }
        }

        /*     endregion: Analytics     */

        private fun attributesToJsonObject(attributesArray: JSONArray): JSONObject {
            // Each array element must be an object holding name and value; the result maps each
            // name to its value. Duplicate names keep the last one:
            // [{name:a,value:1},{name:a,value:2}] gives {a:2}. An empty array gives an empty
            // object.
            val eventAttributes = JSONObject()
            for (i in 0 until attributesArray.length()) {
                val attribute = attributesArray.getJSONObject(i)
                val name = attribute.getString("name")
                val value = attribute.get("value")

                eventAttributes.put(name, value)
            }
            return eventAttributes
        }
    }

    /**
     * eventName is always copied. When eventAttributes is absent, data holds only eventName, and
     * neither eventAttributes nor isNonInteractive is written.
     */
    fun eventPayload(eventJson: JSObject): JSONObject {
        return JSONObject().apply {
            put("accountMeta", accountMetaPayload(eventJson))
            put(
                "data",
                JSONObject().apply {
                    put("eventName", eventJson.getString("eventName"))
                    val eventAttributes = eventJson.optJSONObject("eventAttributes")
                    if (eventAttributes != null) {
                        val eventAttribute = JSONObject()

                        InstanceLogger.print(message = { "PayloadBuilder eventPayload() : Preparing event attributes for $eventJson" })
                        // Each of the three groups is flattened from a name/value array into an
                        // object, and only when its key is present. The output eventAttributes may
                        // therefore hold zero to three groups.
                        if (eventAttributes.has("generalAttributes")) {
                            val generalAttributesArray =
                                eventAttributes.getJSONArray("generalAttributes")
                            eventAttribute.put(
                                "generalAttributes",
                                attributesToJsonObject(generalAttributesArray)
                            )
                        }

                        if (eventAttributes.has("dateTimeAttributes")) {
                            val dateAttributesArray =
                                eventAttributes.getJSONArray("dateTimeAttributes")
                            eventAttribute.put(
                                "dateTimeAttributes",
                                attributesToJsonObject(dateAttributesArray)
                            )
                        }

                        if (eventAttributes.has("locationAttributes")) {
                            val locationAttributesArray =
                                eventAttributes.getJSONArray("locationAttributes")
                            eventAttribute.put(
                                "locationAttributes",
                                attributesToJsonObject(locationAttributesArray)
                            )
                        }
                        put("eventAttributes", eventAttribute)
                        // isNonInteractive is read from inside eventAttributes and is false when
                        // missing, yet it is written beside eventAttributes in data.
                        put(
                            "isNonInteractive",
                            eventAttributes.optBoolean("isNonInteractive", false)
                        )
                    }
                }
            )
        }
    }
}
