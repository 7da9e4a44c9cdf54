// Stands in for Compose runtime's Composer (the obfuscated k0 package; Compose is not served): the
// composer that a composable step hands its flags to, in order, and the groups, change checks and
// remembered slots a composable function's body goes through (endRestartGroup: the scope its
// recomposition block is set on, null when nothing reads its state).
package k0

interface Composer {
    fun setFlag(flag: Boolean)

    fun startRestartGroup(key: Int): Composer

    fun endRestartGroup(): RestartScope?

    fun startReplaceableGroup(key: Int)

    fun endGroup(flag: Boolean)

    fun startDefaults()

    fun endDefaults()

    fun isDefaultsInvalid(): Boolean

    fun isSkipping(): Boolean

    fun skipToGroupEnd()

    fun changed(value: Any?): Boolean

    fun changed(value: Boolean): Boolean

    fun changed(value: Float): Boolean

    fun changed(value: Long): Boolean

    /** The value remembered at the current slot, or ComposerMarkers.empty. */
    fun rememberedValue(): Any?

    fun updateRememberedValue(value: Any?)

    interface RestartScope {
        var updateBlock: Any?
    }
}
