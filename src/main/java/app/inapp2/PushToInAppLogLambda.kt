/*
 * Builds a log message about a test in-app campaign: kind 0 gives the attempt-to-show text, any
 * other value the shown text; helper is not read.
 */
package app.inapp2

import io.TestInAppData
import notification.CampaignHelper

internal class PushToInAppLogLambda(helper: CampaignHelper, val campaign: TestInAppData, val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> "InApp_8.6.0_PushToInAppHandler showTestInApp(): Trying to Show TestInApp : $campaign"
            else -> "InApp_8.6.0_PushToInAppHandler shownInApp() : $campaign"
        }
    }
}
