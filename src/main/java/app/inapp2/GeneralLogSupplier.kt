package app.inapp2

/**
 * Log lines chosen by [kind]: 2 an image's border, 3 the in-app global state, 4 a self-handled
 * campaign; any other (13) the environment handler's line of the environment saved by the previous
 * start.
 */
class GeneralLogSupplier(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val value: Any?
) : () -> String {
    constructor(value: Any?, kind: Int) : this(kind, null, value)

    override fun invoke(): String = when (kind) {
        2 -> "InApp_8.6.0_Utils loadImage() : Border: $value"
        3 -> "InApp_8.6.0_Utils logCurrentInAppState() : Global state: $value"
        4 -> "InApp_8.6.0_Utils notifyCallback() : Campaign: $value"
        else -> "Core_EnvironmentHandler setupEnvironment() : Saved environment: $value"
    }
}
