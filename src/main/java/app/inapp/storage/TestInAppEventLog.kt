/*
 * Supplies a log line that embeds a test event chosen by messageId, built only when invoked;
 * eventToContentValues passes id 2, which reaches the last branch like any id other than 0 or 1.
 */
package app.inapp.storage

import kotlin.jvm.internal.Lambda
import testinapp.DataPoint

class TestInAppEventLog(
    owner: Any,
    private val eventEntity: DataPoint,
    private val messageId: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (messageId) {
        0 -> "InApp_8.6.0_LocalRepositoryImpl addTestInAppEvent() : TestInAppEvent \n: $eventEntity"
        1 -> "InApp_8.6.0_LocalRepositoryImpl deleteTestInAppDataPoint() : Deleting TestInApp DataPoint: $eventEntity"
        else -> "InApp_8.6.0_Marshaller testInAppEventToContentValues(): $eventEntity"
    }
}
