package inapplogs

/** The log line of a test in-app event being tracked. */
class TestInAppEventLogMessage(private val event: Any?) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_InAppHelper trackTestInAppEvent() : $event"
}
