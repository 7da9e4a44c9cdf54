/*
 * Converts JsonPrimitive values. Decoding reads a whole element from a JSON decoder and accepts it
 * only if it is a primitive. Encoding sends JsonNull to JsonNullSerializer and casts every other
 * primitive to JsonLiteral for AppStatusTracker. The descriptor declares a string kind.
 */
package json.serializers

import app.util2.SdkUtils
import errors.JsonErrors
import kinds.PrimitiveKinds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor = com.bumptech.glide.d_2.i("kotlinx.serialization.json.JsonPrimitive", PrimitiveKinds.STRING, arrayOf()) { }

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = SdkUtils.requireJsonDecoder(decoder).decodeJsonElement()
        // The error reports position -1, with the element's text as the input.
        if (element !is JsonPrimitive) throw JsonErrors.decodingError(-1, element.toString(), "Unexpected JSON element, expected JsonPrimitive, had ${element::class}")
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        SdkUtils.requireJsonEncoder(encoder)
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            encoder.encodeSerializableValue(AppStatusTracker, value as JsonLiteral)
        }
    }
}
