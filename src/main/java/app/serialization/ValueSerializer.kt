/*
 * Serializes values in one of three modes chosen by kind. Kind 0 writes free-form attribute values
 * as JSON elements. Kinds 1 and 2 write an in-app or tracking config as a structure, with elements
 * addressed by index. Reading does not consume any input and returns a default object for the
 * mode.
 */
package app.serialization

import android.location.Location
import com.bumptech.glide.d_2
import app.common2.OneDimensionalWriter
import config.InAppConfig
import config.ScreenNameTrackingConfig
import config.SdkInstanceManager
import core.config.TrackingConfig
import core.config.TrackingConfigCompanion
import converters.JsonConverters
import helpers.AppStartupHelper
import java.util.Date
import jsonvalues.BrandAdapter
import jsonvalues.LiteralJsonValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import model.ComplianceHelper
import org.json.JSONArray
import org.json.JSONObject
import serializers.StringSerializers

// kind 0: loose JSON-like values, 1: InAppConfig, any other: TrackingOptOutConfig
class ValueSerializer(val kind: Int) : KSerializer<Any> {

    // A new descriptor is built on every access.
    override val descriptor: SerialDescriptor
        get() = when (kind) {
            0 -> d_2.h("JSONObject", arrayOf()) {}
            1 -> d_2.h("InAppConfig", arrayOf(), DescriptorBuilder.inAppConfigDescriptor)
            else -> d_2.h("TrackingOptOutConfig", arrayOf(), DescriptorBuilder.trackingOptOutDescriptor)
        }

    override fun serialize(encoder: Encoder, value: Any) {
        when (kind) {
            0 -> {
                // The order of checks matters. A Location is recast to ComplianceHelper from its
                // latitude and longitude. OneDimensionalWriter's check runs before the type cases,
                // so any value it accepts becomes a JSON array. A Date becomes its millisecond
                // time, and unmatched types fall back to their toString text.
                when (value) {
                    is ComplianceHelper -> encoder.h(ComplianceHelper.serializer(), value)
                    is Location -> encoder.h(
                        ComplianceHelper.serializer(),
                        ComplianceHelper(value.latitude, value.longitude),
                    )
                    else -> encoder.h(
                        JsonElement.serializer(),
                        if (OneDimensionalWriter.isSupportedAttribute(value)) JsonConverters.asJsonArray(JSONArray(value))
                        else when (value) {
                            is Number -> LiteralJsonValue(value, false)
                            is String -> BrandAdapter.fromString(value)
                            is Boolean -> LiteralJsonValue(value, false)
                            is Date -> LiteralJsonValue(value.time, false)
                            is JSONArray -> JsonConverters.asJsonArray(value)
                            is JSONObject -> JsonConverters.asJsonObject(value)
                            else -> BrandAdapter.fromString(value.toString())
                        },
                    )
                }
            }

            // Kind 1 writes element 0 as the names of the optOutActivities entries, with null
            // written as an empty list, and then writes element 1. The cast throws
            // ClassCastException when value is not an InAppConfig.
            1 -> encoder.a(descriptor).apply {
                value as InAppConfig
                AppStartupHelper.stringSerializer(String.Companion)
                encodeSerializableElement(
                    descriptor,
                    0,
                    AppStartupHelper.listSerializer(StringSerializers.instance),
                    value.optOutActivities?.map { it.name } ?: emptyList(),
                )
                encodeBooleanElement(descriptor, 1, false)
            }.endStructure(descriptor)

            else -> encoder.a(descriptor).apply {
                // A value that is not a TrackingConfig fails this cast. Indices 0 to 3 are written
                // in order, and index 2 holds the names from carrierTrackingSet, or an empty list
                // when it is null.
                value as TrackingConfig
                // carrier tracking is always written as enabled
                encodeBooleanElement(descriptor, 0, true)
                encodeBooleanElement(descriptor, 1, value.isDeviceAttributeTrackingEnabled)
                AppStartupHelper.stringSerializer(String.Companion)
                encodeSerializableElement(
                    descriptor,
                    2,
                    AppStartupHelper.listSerializer(StringSerializers.instance),
                    value.carrierTrackingSet?.map { it.name } ?: emptyList(),
                )
                // screenNameTrackingConfig is written through its own serializer as a nested
                // value.
                encodeSerializableElement(descriptor, 3, ScreenNameTrackingConfig.serializer(), value.screenNameTrackingConfig)
            }.endStructure(descriptor)
        }
    }

    /**
     * Kind 0 yields a bare Any, kind 1 an InAppConfig built from SdkInstanceManager's default
     * opt-out activities, and other kinds TrackingConfigCompanion's default; the decoder is not
     * read.
     */
    override fun deserialize(decoder: Decoder): Any = when (kind) {
        0 -> Any()
        1 -> InAppConfig(SdkInstanceManager.defaultOptOutActivities)
        else -> TrackingConfigCompanion.defaultConfig()
    }
}
