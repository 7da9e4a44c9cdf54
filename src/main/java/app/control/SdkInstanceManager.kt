package app.control

import core.model.SdkInstance

/**
 * The SDK instances of the app, by app id; the first one added is the default instance. An
 * instance is refused when one with its app id is already there or the maximum is reached.
 */
object SdkInstanceManager {
    const val MAX_INSTANCE_COUNT = 5

    val instances = LinkedHashMap<String, SdkInstance>()

    var defaultInstance: SdkInstance? = null
        private set

    @Synchronized
    fun addInstance(instance: SdkInstance): Boolean {
        instance.logger.log(message = LogMessageConstant.instanceCountMessage)
        instance.logger.log(message = LogMessageConstant.defaultInstanceMessage)
        if (instances.size >= MAX_INSTANCE_COUNT || instances.containsKey(instance.instanceMeta.instanceId)) {
            instance.logger.log(message = LogMessageConstant.maxLimitMessage)
            return false
        }
        if (defaultInstance == null) {
            instance.logger.log(message = StaticLogMessage(12))
            defaultInstance = instance
        }
        instances[instance.instanceMeta.instanceId] = instance
        return true
    }
}
