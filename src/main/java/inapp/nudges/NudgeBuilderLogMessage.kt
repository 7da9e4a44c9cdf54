/*
 * Produces NudgeBuilder log text on demand by type. Types 0 and 1 give fixed
 * setPrimaryContainerDimensions messages, and any other value reports the holder's viewMeta for
 * margin transformation.
 */
package inapp.nudges

import ui.ServiceHolder

class NudgeBuilderLogMessage(
    val builder: ServiceHolder,
    val type: Int
) : Function0<String> {
    override fun invoke(): String {
        return when (type) {
            0 -> "InApp_8.6.0_NudgeBuilder setPrimaryContainerDimensions() : will set primary container dimensions for nudges."

            1 -> "InApp_8.6.0_NudgeBuilder setPrimaryContainerDimensions() : "

            else -> "InApp_8.6.0_NudgeBuilder transformMarginForInAppPosition() : viewCreationMeta: ${builder.viewMeta}"
        }
    }
}
