/*
 * Reads and writes JsonNull only through a JSON-specific decoder or encoder: encoding writes a
 * null, and decoding accepts only a null mark and returns the JsonNull singleton.
 */
package json.serializers

import app.util2.SdkUtils
import errors.JsonDecodingException
import kinds.SpecialKinds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull

object JsonNullSerializer : KSerializer<JsonNull> {
    override val descriptor: SerialDescriptor = com.bumptech.glide.d_2.i("kotlinx.serialization.json.JsonNull", SpecialKinds.NULL, arrayOf()) { }

    override fun deserialize(decoder: Decoder): JsonNull {
        SdkUtils.requireJsonDecoder(decoder)
        // decodeNotNullMark returns true when the next value is not null, so any non-null input
        // fails here.
        if (decoder.decodeNotNullMark()) {
            throw JsonDecodingException("Expected 'null' literal")
        }

        return JsonNull
    }

    override fun serialize(encoder: Encoder, value: JsonNull) {
        SdkUtils.requireJsonEncoder(encoder)
        encoder.encodeNull()
    }
}
