package inapp.nudges

import enums.DisplaySize

/**
 * Builds the log messages of updateContainerAnimatedDimension() for an animation fraction and the
 * display size being animated to. [stage] 0 gives the message before the update, any other value the one after it.
 */
internal class AnimatedDimensionLogger(
    private val builder: ResizeableNudgeBuilder,
    private val fraction: Float,
    private val displaySize: DisplaySize,
    private val stage: Int
) : () -> String {

    /**
     * Built only when the logger calls this, so the string is never formatted if the message is
     * dropped.
     */
    override fun invoke(): String {
        return when (stage) {
            // Only stage 0 gives the "will update" text. Every other stage value gives the
            // "updated" text.
            0 -> "${builder.tag} updateContainerAnimatedDimension(): will update the dimension for fraction=$fraction and animating to displaySize: $displaySize"
            else -> "${builder.tag} updateContainerAnimatedDimension(): updated dimensions for fraction=$fraction and animating to displaySize: $displaySize"
        }
    }

}
