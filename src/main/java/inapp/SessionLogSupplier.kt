/*
 * Supplies test in-app session log lines on demand, choosing a template by message index and
 * filling it from the captured session.
 */
package inapp

import io.TestInAppSession

// The owner is accepted for callers that pass themselves; it is not used.
class SessionLogSupplier(owner: Any?, private val session: TestInAppSession?, private val messageIndex: Int) :
    () -> String {
    override fun invoke() =
        when (messageIndex) {
            0 -> "InApp_8.6.0_TestInAppHelper syncAndTerminateSession() : Test InApp Session Terminated for ${session?.campaignId}"
            1 -> "InApp_8.6.0_InAppController startNewSession(): Starting New TestInApp Session $session"
            // Index 2 needs a non-null session, because the !! throws NullPointerException when
            // invoked with null. Index 0 uses a safe call and prints null instead.
            2 -> "InApp_8.6.0_InAppController startNewSession() : Test InApp Session Started for : ${session!!.campaignId}"
            else -> "InApp_8.6.0_InAppController terminateAndStartNewSessionIfRequired(): Terminating Existing Session and Starting New TestInApp Session : $session"
        }
}
