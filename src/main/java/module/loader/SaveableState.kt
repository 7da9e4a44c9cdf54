package module.loader

import k0.Composer
import k0.ComposerMarkers
import kotlin.jvm.functions.Function0

/**
 * A value remembered by the composition: made once by its factory and handed back on every later
 * call at the same place. The saved inputs and saver are the keys and form of a saved instance
 * state, which nothing saves here.
 */
object SaveableState {
    @JvmStatic
    fun rememberSaveable(inputs: Array<Any?>, saver: Any?, init: Function0<*>, composer: Composer, changed: Int): Any? {
        composer.startReplaceableGroup(inputs.contentHashCode())
        var value = composer.rememberedValue()
        if (value === ComposerMarkers.empty) {
            value = init.invoke()
            composer.updateRememberedValue(value)
        }
        composer.endGroup(false)
        return value
    }
}
