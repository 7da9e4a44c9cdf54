/*
 * Bridges the org.json JSONObject into kotlinx serialization. Writing converts the object into a
 * JsonElement tree, while reading takes a single string and parses it with the JSONObject
 * constructor.
 */
package app.serialization

import converters.JsonConverters
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

class JsonObjectSerializer : KSerializer<JSONObject> {
    /**
     * No elements are declared for this descriptor.
     */
    override val descriptor = buildClassSerialDescriptor("JSONObject")

    override fun deserialize(decoder: Decoder) =
        JSONObject(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: JSONObject) =
        encoder.encodeSerializableValue(JsonElement.serializer(), JsonConverters.asJsonObject(value))
}
