/*
 * Builds nudge log lines on demand. Each instance holds a position and a message index. When
 * invoked as a () -> String, it picks one fixed template and appends the position, so no text is
 * formatted until the logger calls it.
 */
package inapp

import app.inapp.InAppController

class NudgeLogSupplier(
    private val position: InAppPosition,
    private val messageIndex: Int,
) : () -> String {
    // The controller is accepted for callers that pass themselves; it is not used.
    constructor(controller: InAppController, position: InAppPosition, messageIndex: Int) :
        this(position, messageIndex)

    /**
     * Indices 0 to 4 each select their own template. Any other value, including a negative one,
     * gives the gravity message.
     */
    override fun invoke() =
        when (messageIndex) {
            0 -> "InApp_8.6.0_TestInAppEventHelper trackShowNudgeEvent(): $position"
            1 -> "InApp_8.6.0_InAppController processPendingNudgeCalls() :  will process for position: $position"
            2 -> "InApp_8.6.0_InAppController showNudgeIfPossible() : Position: $position"
            3 -> "InApp_8.6.0_InAppModuleManager removeProcessingNudgePosition() : Removing from position: $position"
            4 -> "InApp_8.6.0_InAppModuleManager removeVisibleNudgePosition() : Removing from position: $position"
            else -> "InApp_8.6.0_ViewEngineUtils getLayoutGravityFromPosition(): will try to provide gravity for position: $position"
        }
}
