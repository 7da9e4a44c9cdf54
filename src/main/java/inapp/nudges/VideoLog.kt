package inapp.nudges

/** The log messages of setMuted(): [stage] 0 before the volume is changed, any other value after. */
internal class VideoLog(
    private val builder: VideoNudgeBuilder,
    private val isMuted: Boolean,
    private val stage: Int
) : () -> String {

    override fun invoke(): String {
        return when (stage) {
            0 -> "${builder.logTag} setMuted(): will set isMuted=$isMuted"
            else -> "${builder.logTag} setMuted(): isMuted=$isMuted set"
        }
    }
}
