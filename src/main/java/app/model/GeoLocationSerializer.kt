/*
 * Serializes GeoLocation as a structure of two required doubles, latitude at index 0 and longitude
 * at index 1. The descriptor, childSerializers, serialize and deserialize all rely on these same
 * indices, so changing one alone would misplace or reject fields.
 */
package app.model

import encoding.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serialization.DoubleSerializer
import serialization.GeneratedSerializer
import serialization.PluginGeneratedSerialDescriptor
import serialization.PluginHelpers

internal object GeoLocationSerializer : GeneratedSerializer<GeoLocation> {
    /**
     * One serializer per element, in descriptor index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(DoubleSerializer, DoubleSerializer)
    }

    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.model.GeoLocation", this, 2).apply {
            // false marks each element as required rather than optional.
            addElement("latitude", false)
            addElement("longitude", false)
        }
    override fun serialize(encoder: Encoder, value: GeoLocation) {
        val output = encoder.beginStructure(descriptor)
        output.encodeDoubleElement(descriptor, 0, value.latitude)
        output.encodeDoubleElement(descriptor, 1, value.longitude)
        output.endStructure(descriptor)
    }

    /**
     * Accepts the elements in any order, setting bit 0 of seen1 for latitude and bit 1 for
     * longitude; both present gives seen1 = 3, only latitude gives 1 with longitude left at 0.0.
     */
    override fun deserialize(decoder: Decoder): GeoLocation {
        val input = decoder.beginStructure(descriptor)
        var seen1 = 0
        var latitude = 0.0
        var longitude = 0.0
        var done = false
        while (!done) {
            // An index other than -1, 0 or 1 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                // -1: no more elements to decode
                -1 -> done = true
                0 -> {
                    latitude = input.decodeDoubleElement(descriptor, 0); seen1 = seen1 or (0x1 shl 0)
                }
                1 -> {
                    longitude = input.decodeDoubleElement(descriptor, 1); seen1 = seen1 or (0x1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return GeoLocation(seen1, latitude, longitude)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return PluginHelpers.EMPTY_SERIALIZER_ARRAY
    }
}
