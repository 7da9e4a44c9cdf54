/*
 * Converts InitConfig to and from any kotlinx.serialization format by hand, using fourteen element
 * indexes fixed in the descriptor. deserialize reads elements in whatever order the decoder yields
 * them and records each one seen as a bit in a mask. It then builds a fresh InitConfig and fills
 * every element absent from the input with a default. serialize writes appId always, and writes
 * each other element only when the format asks for defaults or the value differs from that same
 * default, so the defaults in both methods must stay identical for a value to survive a round
 * trip.
 */
package initialisation

import core.config.CardConfig
import core.config.CardConfigSerializer
import config.DEFAULT_IN_APP_COLLECTION
import core.config.DataSyncConfig
import config.DataSyncConfigSerializer
import config.EnvironmentConfig
import config.EnvironmentConfigSerializer
import config.InAppConfig
import core.config.LogConfig
import config.LogConfigSerializer
import core.config.NetworkRequestConfig
import core.config.NetworkRequestConfigSerializer
import config.PushConfig
import config.PushConfigSerializer
import config.RttConfig
import config.RttConfigSerializer
import core.config.StorageSecurityConfig
import core.config.StorageSecurityConfigSerializer
import config.TrackingOptOutConfig
import config.UserRegistrationConfig
import config.UserRegistrationConfigSerializer
import app.model.IntegrationPartner
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import model.DataCenter

/**
 * The opt-in is needed because GeneratedSerializer and throwMissingFieldException belong to the
 * library's internal API.
 */
@OptIn(InternalSerializationApi::class)
object InitConfigSerializer : GeneratedSerializer<InitConfig> {
    /**
     * Element order here defines the indexes 0..13 that childSerializers, deserialize and
     * serialize all use; reordering or inserting an element means renumbering every one of them
     * and every bit mask in deserialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.moengage.core.internal.initialisation.InitConfig") {
            element("appId", String.serializer().descriptor, isOptional = false)
            // Positions 1, 5, 7 and 9 take their serializers from InitConfig.childSerializers at
            // the same index, so that array must keep those slots aligned with this descriptor.
            element("dataCenter", InitConfig.childSerializers[1].descriptor, isOptional = true)
            element("cardConfig", CardConfigSerializer.descriptor, isOptional = true)
            element("push", PushConfigSerializer.descriptor, isOptional = true)
            element("log", LogConfigSerializer.descriptor, isOptional = true)
            element("trackingOptOut", InitConfig.childSerializers[5].descriptor, isOptional = true)
            element("rtt", RttConfigSerializer.descriptor, isOptional = true)
            element("inApp", InitConfig.childSerializers[7].descriptor, isOptional = true)
            element("dataSync", DataSyncConfigSerializer.descriptor, isOptional = true)
            // The partner element is wrapped as nullable because null is its default, and that
            // null can be written out explicitly when defaults are encoded.
            element("integrationPartner", (InitConfig.childSerializers[9] as KSerializer<IntegrationPartner>).nullable.descriptor, isOptional = true)
            element("storageSecurityConfig", StorageSecurityConfigSerializer.descriptor, isOptional = true)
            element("networkRequestConfig", NetworkRequestConfigSerializer.descriptor, isOptional = true)
            element("userRegistrationConfig", UserRegistrationConfigSerializer.descriptor, isOptional = true)
            element("environmentConfig", EnvironmentConfigSerializer.descriptor, isOptional = true)
        }

    /**
     * Returns one serializer per element in descriptor order; entries must line up with the
     * indexes used by deserialize and serialize.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> =
        InitConfig.childSerializers.let {
            arrayOf(
                String.serializer(),
                it[1], // dataCenter
                CardConfigSerializer,
                PushConfigSerializer,
                LogConfigSerializer,
                it[5], // trackingOptOut
                RttConfigSerializer,
                it[7], // inApp
                DataSyncConfigSerializer,
                (it[9] as KSerializer<IntegrationPartner>).nullable, // integrationPartner
                StorageSecurityConfigSerializer,
                NetworkRequestConfigSerializer,
                UserRegistrationConfigSerializer,
                EnvironmentConfigSerializer,
            )
        }

    /**
     * Loops until the decoder reports -1, meaning no more elements, storing each value in a local
     * and setting bit (1 shl index) in i. Example: input holding only appId and log gives i = 0x1
     * or 0x10 = 0x11, so appId and log come from the input and the other twelve fall back to
     * defaults.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): InitConfig {
        // Locals start null, so the final build uses the mask rather than null to tell which
        // elements arrived; integrationPartner may legitimately decode to null.
        var bitField0 = 0
        var appId0: String? = null
        var dataCenter0: DataCenter? = null
        var cardConfig0: CardConfig? = null
        var push0: PushConfig? = null
        var log0: LogConfig? = null
        var trackingOptOut0: TrackingOptOutConfig? = null
        var rtt0: RttConfig? = null
        var inApp0: InAppConfig? = null
        var dataSync0: DataSyncConfig? = null
        var integrationPartner0: IntegrationPartner? = null
        var storageSecurityConfig0: StorageSecurityConfig? = null
        var networkRequestConfig0: NetworkRequestConfig? = null
        var userRegistrationConfig0: UserRegistrationConfig? = null
        var environmentConfig0: EnvironmentConfig? = null
        val serializer = descriptor
        val thisCompositeDecoder = decoder.beginStructure(serializer)
        // This is the same array the descriptor draws from; only indexes 1, 5, 7 and 9 are read
        // from it below.
        val args = InitConfig.childSerializers
        // i collects the seen-element bits, where bit n stands for element index n.
        var i = 0
        var isFinished: Boolean = false
        while (!isFinished) {
            // Formats may return indexes in any order and may skip elements, so each case must
            // stand alone.
            val elementNumber = thisCompositeDecoder.decodeElementIndex(serializer)
            // Any index outside 0..13 throws a SerializationException.
            when (elementNumber) {
                -1 -> isFinished = true
                0 -> {
                    appId0 = thisCompositeDecoder.decodeStringElement(serializer, 0)
                    i = i or 0x1
                }
                1 -> {
                    // If a key appears twice, the earlier result is passed back as the previous
                    // value and the later decode replaces the local.
                    dataCenter0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 1, args[1] as KSerializer<DataCenter>, dataCenter0)
                    i = i or 0x2
                }
                2 -> {
                    cardConfig0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 2, CardConfigSerializer, cardConfig0)
                    i = i or 0x4
                }
                3 -> {
                    push0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 3, PushConfigSerializer, push0)
                    i = i or 0x8
                }
                4 -> {
                    log0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 4, LogConfigSerializer, log0)
                    i = i or 0x10
                }
                5 -> {
                    trackingOptOut0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 5, args[5] as KSerializer<TrackingOptOutConfig>, trackingOptOut0)
                    i = i or 0x20
                }
                6 -> {
                    rtt0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 6, RttConfigSerializer, rtt0)
                    i = i or 0x40
                }
                7 -> {
                    inApp0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 7, args[7] as KSerializer<InAppConfig>, inApp0)
                    i = i or 0x80
                }
                8 -> {
                    dataSync0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 8, DataSyncConfigSerializer, dataSync0)
                    i = i or 0x100
                }
                9 -> {
                    // Decoded through the nullable path, so an explicit null is accepted and still
                    // sets bit 0x200.
                    integrationPartner0 =
                        thisCompositeDecoder.decodeNullableSerializableElement(serializer, 9, args[9] as KSerializer<IntegrationPartner?>, integrationPartner0)
                    i = i or 0x200
                }
                10 -> {
                    storageSecurityConfig0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 10, StorageSecurityConfigSerializer, storageSecurityConfig0)
                    i = i or 0x400
                }
                11 -> {
                    networkRequestConfig0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 11, NetworkRequestConfigSerializer, networkRequestConfig0)
                    i = i or 0x800
                }
                12 -> {
                    userRegistrationConfig0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 12, UserRegistrationConfigSerializer, userRegistrationConfig0)
                    i = i or 0x1000
                }
                13 -> {
                    environmentConfig0 =
                        thisCompositeDecoder.decodeSerializableElement(serializer, 13, EnvironmentConfigSerializer, environmentConfig0)
                    i = i or 0x2000
                }
                else -> throw SerializationException("An unknown field for index $elementNumber")
            }
        }
        // The mask is copied only after the loop ends; the checks below read bitField0, never i.
        bitField0 = i
        thisCompositeDecoder.endStructure(serializer)
        // appId is the only required element
        if (1 != (bitField0 and 0x1)) throwMissingFieldException(bitField0, 1, descriptor)
        // Builds through the no-argument constructor and property setters; every default used here
        // must equal the one serialize compares against, or an omitted element would come back
        // different.
        return InitConfig().also {
            // Non-null here because the missing-field check above already required bit 0x1.
            it.appId = appId0!!
            if ((bitField0 and 0x2) == 0) it.dataCenter = DEFAULT_DATA_CENTER else it.dataCenter = dataCenter0!!
            if ((bitField0 and 0x4) == 0) it.cardConfig = CardConfig() else it.cardConfig = cardConfig0!!
            if ((bitField0 and 0x8) == 0) it.push = PushConfig.default() else it.push = push0!!
            if ((bitField0 and 0x10) == 0) it.log = LogConfig(3, false) else it.log = log0!!
            if ((bitField0 and 0x20) == 0) it.trackingOptOut = TrackingOptOutConfig.default() else it.trackingOptOut = trackingOptOut0!!
            if ((bitField0 and 0x40) == 0) it.rtt = RttConfig() else it.rtt = rtt0!!
            if ((bitField0 and 0x80) == 0) it.inApp = InAppConfig(DEFAULT_IN_APP_COLLECTION) else it.inApp = inApp0!!
            if ((bitField0 and 0x100) == 0) it.dataSync = DataSyncConfig() else it.dataSync = dataSync0!!
            // No !! here, because a present element may itself be null.
            if ((bitField0 and 0x200) == 0) it.integrationPartner = null else it.integrationPartner = integrationPartner0
            if ((bitField0 and 0x400) == 0) it.storageSecurityConfig = StorageSecurityConfig.default() else it.storageSecurityConfig = storageSecurityConfig0!!
            if ((bitField0 and 0x800) == 0) it.networkRequestConfig = NetworkRequestConfig.default() else it.networkRequestConfig = networkRequestConfig0!!
            if ((bitField0 and 0x1000) == 0) it.userRegistrationConfig = UserRegistrationConfig() else it.userRegistrationConfig = userRegistrationConfig0!!
            if ((bitField0 and 0x2000) == 0) it.environmentConfig = EnvironmentConfig() else it.environmentConfig = environmentConfig0!!
        }
    }

    /**
     * shouldEncodeElementDefault lets the format decide whether values equal to their default are
     * still written; the != checks rely on each config type's equals to recognise a default.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: InitConfig) {
        val serialDesc = descriptor
        val thisCompositeEncoder = encoder.beginStructure(serialDesc)
        // Only slots 1, 5, 7 and 9 are cast from this array; the remaining elements use their
        // serializer objects directly.
        val args = InitConfig.childSerializers
        with(thisCompositeEncoder) {
            encodeStringElement(serialDesc, 0, value.appId)
            // Example: with a format that does not encode defaults and dataCenter equal to
            // DEFAULT_DATA_CENTER, the key is left out, and deserialize restores the same
            // constant.
            if (shouldEncodeElementDefault(serialDesc, 1) || value.dataCenter != DEFAULT_DATA_CENTER) {
                encodeSerializableElement(serialDesc, 1, args[1] as KSerializer<DataCenter>, value.dataCenter)
            }
            if (shouldEncodeElementDefault(serialDesc, 2) || value.cardConfig != CardConfig()) {
                encodeSerializableElement(serialDesc, 2, CardConfigSerializer, value.cardConfig)
            }
            if (shouldEncodeElementDefault(serialDesc, 3) || value.push != PushConfig.default()) {
                encodeSerializableElement(serialDesc, 3, PushConfigSerializer, value.push)
            }
            if (shouldEncodeElementDefault(serialDesc, 4) || value.log != LogConfig(3, false)) {
                encodeSerializableElement(serialDesc, 4, LogConfigSerializer, value.log)
            }
            if (shouldEncodeElementDefault(serialDesc, 5) || value.trackingOptOut != TrackingOptOutConfig.default()) {
                encodeSerializableElement(serialDesc, 5, args[5] as KSerializer<TrackingOptOutConfig>, value.trackingOptOut)
            }
            if (shouldEncodeElementDefault(serialDesc, 6) || value.rtt != RttConfig()) {
                encodeSerializableElement(serialDesc, 6, RttConfigSerializer, value.rtt)
            }
            if (shouldEncodeElementDefault(serialDesc, 7) || value.inApp != InAppConfig(DEFAULT_IN_APP_COLLECTION)) {
                encodeSerializableElement(serialDesc, 7, args[7] as KSerializer<InAppConfig>, value.inApp)
            }
            if (shouldEncodeElementDefault(serialDesc, 8) || value.dataSync != DataSyncConfig()) {
                encodeSerializableElement(serialDesc, 8, DataSyncConfigSerializer, value.dataSync)
            }
            // Null is the default here, so a null partner is written only when the format encodes
            // defaults, and then as an explicit null.
            if (shouldEncodeElementDefault(serialDesc, 9) || value.integrationPartner != null) {
                encodeNullableSerializableElement(serialDesc, 9, args[9] as KSerializer<IntegrationPartner>, value.integrationPartner)
            }
            if (shouldEncodeElementDefault(serialDesc, 10) || value.storageSecurityConfig != StorageSecurityConfig.default()) {
                encodeSerializableElement(serialDesc, 10, StorageSecurityConfigSerializer, value.storageSecurityConfig)
            }
            if (shouldEncodeElementDefault(serialDesc, 11) || value.networkRequestConfig != NetworkRequestConfig.default()) {
                encodeSerializableElement(serialDesc, 11, NetworkRequestConfigSerializer, value.networkRequestConfig)
            }
            if (shouldEncodeElementDefault(serialDesc, 12) || value.userRegistrationConfig != UserRegistrationConfig()) {
                encodeSerializableElement(serialDesc, 12, UserRegistrationConfigSerializer, value.userRegistrationConfig)
            }
            if (shouldEncodeElementDefault(serialDesc, 13) || value.environmentConfig != EnvironmentConfig()) {
                encodeSerializableElement(serialDesc, 13, EnvironmentConfigSerializer, value.environmentConfig)
            }
        }

        // endStructure must follow the last element so the format can close the object.
        thisCompositeEncoder.endStructure(serialDesc)
    }

    /**
     * InitConfig takes no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
