/*
 * Builds media-controller log messages only when invoked, from builder.tag and an integer type.
 * Each of 0 through 7 maps to one fixed method message, and any other value reports
 * showMediaController() as completed.
 */
package inapp.nudges

internal class NudgeMediaLogMessage(
    val builder: ResizeableNudgeBuilder,
    val type: Int
) : Function0<String> {
    override fun invoke(): String {
        return when (type) {
            0 -> "${builder.tag} addScreenControllers(): Will try to add displaySize controllers to media controller"
            1 -> "${builder.tag} getControllerButton() : "
            2 -> "${builder.tag} getControllerButton() : completed"
            3 -> "${builder.tag} getResizeValueAnimator(): completed"
            4 -> "${builder.tag} handleBackgroundImageForResizeableNudge() : "
            5 -> "${builder.tag} handleBackgroundImageForResizeableNudge() : completed"
            6 -> "${builder.tag} showMediaController(): "
            7 -> "${builder.tag} showMediaController(): "
            else -> "${builder.tag} showMediaController(): completed"
        }
    }
}
