package serialization.modules

import serialmodule.SerialModuleImpl

/**
 * Single shared instance, created once when the object is first accessed.
 */
internal object SerializersModules {
    /**
     * Serializers module without any registered serializers.
     */
    val serializersModule = SerialModuleImpl()
}
