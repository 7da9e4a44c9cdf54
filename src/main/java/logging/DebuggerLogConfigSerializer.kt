/*
 * Reads and writes DebuggerLogConfig as a structure of three elements: logLevel, isLoggingEnabled
 * and expiryTime at indexes 0, 1 and 2. The descriptor, childSerializers and both methods must
 * keep this same index order, because the decoder and the encoder address elements by index.
 */
package logging

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public object DebuggerLogConfigSerializer : GeneratedSerializer<DebuggerLogConfig> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.moengage.core.internal.model.logging.DebuggerLogConfig") {
        element<Int>("logLevel")
        element<Boolean>("isLoggingEnabled")
        element<Long>("expiryTime")
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Boolean.serializer(), Long.serializer())

    /**
     * Reads elements in whatever order the decoder reports them, until it returns -1 for the end
     * of the structure. An element that never appears keeps its default of 0, false or 0.
     */
    override fun deserialize(decoder: Decoder): DebuggerLogConfig {
        var index: Int
        // Bit mask of the elements that were read.
        var seen: Int = 0
        var local0: Int = 0
        var local1: Boolean = false
        var local2: Long = 0
        val composite = decoder.beginStructure(descriptor)
        do {
            index = composite.decodeElementIndex(descriptor)
            // Any index other than 0 to 2 or -1 throws SerializationException, so one unexpected
            // element fails the whole read.
            when (index) {
                0 -> {
                    local0 = composite.decodeIntElement(descriptor, 0)
                    // Each element sets its own bit: if only logLevel and expiryTime arrive, seen
                    // ends as 5 (bits 1 and 4).
                    seen = seen or 1
                }
                1 -> {
                    local1 = composite.decodeBooleanElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    local2 = composite.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }
                -1 -> break
                else -> throw SerializationException("An unknown field for index $index")
            }
        } while (true)
        composite.endStructure(descriptor)
        // The mask goes first, and expiryTime is passed before isLoggingEnabled, which is not the
        // order the descriptor uses.
        return DebuggerLogConfig(seen, local0, local2, local1)
    }

    /**
     * Always writes all three elements in index order, whatever their values.
     */
    override fun serialize(encoder: Encoder, value: DebuggerLogConfig) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.logLevel)
        composite.encodeBooleanElement(descriptor, 1, value.isLoggingEnabled)
        composite.encodeLongElement(descriptor, 2, value.expiryTime)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
}
