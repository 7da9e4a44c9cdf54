package app.inapp2

/** The log line of the self-handled callback's data. */
internal class SelfHandledLogSupplier(private val data: Any?) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_Utils notifyCallback() : Callback data: $data"
}
