/*
 * Formats test in-app event log lines when invoked, picking one of five templates by index and
 * appending the tracking data's string form.
 */
package inapp

import io.TestInAppEventTrackingData as TestInAppEventData

class TestInAppEventLogSupplier private constructor(
    private val messageIndex: Int,
    private val trackingData: TestInAppEventData
) : () -> String {
    /**
     * The one-argument form always uses index 0, the trackTestInAppEvent template.
     */
    constructor(trackingData: TestInAppEventData) : this(0, trackingData)

    // The tracker is accepted for callers that pass themselves; it is not used.
    constructor(tracker: TestInAppEventTracker, trackingData: TestInAppEventData, messageIndex: Int) :
        this(messageIndex, trackingData)

    /**
     * Index 1 and index 2 are the lines trackEvent logs before and after storing. Index 3 repeats
     * shouldTrackEvent's own text. Index 4 or any other value gives the storeDataPoint line.
     */
    override fun invoke() =
        when (messageIndex) {
            0 -> "InApp_8.6.0_TestInAppEventHelper trackTestInAppEvent(): $trackingData"
            1 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): Trying to Track Test InApp Event: $trackingData"
            2 -> "InApp_8.6.0_TestInAppEventProcessor processTestInAppEvent(): Test InApp Event Successfully Tracked, $trackingData "
            3 -> "InApp_8.6.0_TestInAppEventProcessor shouldTrackTestInAppEvent(): Evaluating TestInApp Event : $trackingData"
            else -> "InApp_8.6.0_TestInAppEventProcessor storeDataPoint() : Track Test InApp Event -  $trackingData"
        }
}
