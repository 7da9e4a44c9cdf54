/*
 * IntegrationMetaMessage gives fixed log texts as a lazily called function, and variant picks the
 * text. Three shared instances cover the set-meta and add-meta messages.
 */
package app.integration2

import kotlin.jvm.internal.Lambda

class IntegrationMetaMessage(arity: Int, @JvmField val variant: Int) : Lambda<String>(arity), Function0<String> {
    /**
     * Variants 0 and 1 differ only in spacing before the colon; every other value gives the
     * not-initialised text.
     */
    override fun invoke(): String = when (variant) {
        0 -> "Core_MoEIntegrationHelper setIntegrationMeta(): "
        1 -> "Core_MoEIntegrationHelper setIntegrationMeta() : "
        else -> "Core_MoEIntegrationHelper addIntegrationMeta(): Instance not initialised."
    }

    companion object {
        @JvmField
        val SET_META = IntegrationMetaMessage(
            0, 0
        )
        @JvmField
        val SET_META_ALT = IntegrationMetaMessage(
            0, 1
        )
        @JvmField
        val ADD_META_NOT_INITIALISED = IntegrationMetaMessage(
            0, 2
        )
    }
}
