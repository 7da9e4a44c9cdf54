package app.control

import app.deviceadd.DeviceAddHandler

// Builds the lazily created components of the controller, or registers its lifecycle observer.
internal class ModuleFactory(private val source: CoreController,
                             private val type: Int) : () -> Any? {

    /**
     * Type 0 builds a DeviceAddHandler. Type 1 registers the lifecycle observer and returns Unit.
     * Any other type builds a ModuleComponent.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> DeviceAddHandler(source.sdkInstance)
            1 -> source.addObserver()
            else -> ModuleComponent(source.sdkInstance)
        }
    }
}
