package ui.text.lambdas

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import saveable.SaverScope

/**
 * Save function of a saver that stores nothing for the value.
 */
class SaverLambda(i: Int) : Lambda<Any?>(i),
    Function2<SaverScope, Long, Any?> {

    override fun invoke(
        scope: SaverScope, // $this$Saver
        value: Long // value
        ): Any? {
        // The scope and value are never read, so the result is always null.
        return null
    }
}
