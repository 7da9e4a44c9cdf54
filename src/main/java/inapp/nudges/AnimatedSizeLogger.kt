package inapp.nudges

/**
 * Builds the log message of updateContainerAnimatedDimension() for the size the container is set
 * to on a frame. [stage] 0 gives the message of the computed size, any other value the one after it is set.
 */
internal class AnimatedSizeLogger(
    private val builder: ResizeableNudgeBuilder,
    private val width: Int,
    private val height: Int,
    private val stage: Int
) : () -> String {

    override fun invoke(): String {
        return when (stage) {
            0 -> "${builder.tag} updateContainerAnimatedDimension(): animated width=$width height=$height"
            else -> "${builder.tag} updateContainerAnimatedDimension(): dimensions set to width=$width height=$height"
        }
    }
}
