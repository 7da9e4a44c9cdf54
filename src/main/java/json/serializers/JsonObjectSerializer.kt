/*
 * Reads and writes JsonObject by first requiring a JSON-specific decoder or encoder, then running
 * a map serializer built over JsonElementSerializer. Decoded maps are wrapped in a new JsonObject,
 * and objects being encoded go straight to that map serializer.
 */
package json.serializers

import app.util2.SdkUtils
import helpers.AppStartupHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        SdkUtils.requireJsonDecoder(decoder)
        AppStartupHelper.stringSerializer(String.Companion)
        // The decoded map is cast to string keys before wrapping.
        return JsonObject(AppStartupHelper.mapSerializer(JsonElementSerializer).deserialize(decoder) as Map<String, JsonElement>)
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        SdkUtils.requireJsonEncoder(encoder)
        AppStartupHelper.stringSerializer(String.Companion)
        AppStartupHelper.mapSerializer(JsonElementSerializer).serialize(encoder, value)
    }
}
