package app.inapp2

/** The environment handler's log line of the environment saved by the previous start. */
class GeneralLogSupplier(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val value: Any?
) : () -> String {
    override fun invoke(): String = "Core_EnvironmentHandler setupEnvironment() : Saved environment: $value"
}
