/*
 * Formats the image builder's log lines only when invoked: type picks a fixed message with
 * builder.logTag in front, and type 2 and every value other than 0 and 1 give the image controller
 * message.
 */
package inapp.nudges

internal class ImageNudgeLogMessage(
    val builder: ImageNudgeBuilder,
    val type: Int
) : Function0<String> {
    override fun invoke(): String {
        return when (type) {
            0 -> "${builder.logTag} createView() : will create image view"
            1 -> "${builder.logTag} createView() : completed"
            2 -> "${builder.logTag} getImageController(): Will create the image/gif controller"
            else -> "${builder.logTag} getImageController(): Will create the image/gif controller"
        }
    }
}
