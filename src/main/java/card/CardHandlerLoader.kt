/*
 * Tries once, when CardHandlerLoader is first initialized, to create the card handler class by its
 * name and cast the new instance to CardHandler.
 */
package card

import app.logging.InstanceLogger as Logger

internal abstract class CardHandlerLoader {
    companion object {
        @JvmField
        val handlerState: Int

        init {
            handlerState = 0
            // Catching Throwable covers a missing class, a failed construction and a failed cast
            // alike, and each is logged at level 3.
            try {
                val moduleClassName = "com.moengage.cards.core.internal.CardHandlerImpl"
                val handlerClass = Class.forName(moduleClassName)
                val constructor = handlerClass.newInstance()
                constructor as CardHandler
            } catch (_: Throwable) {
                // The card module could not be loaded or is not a CardHandler.
                Logger.print(3, message = CardModuleMissing)
            }
        }
    }
}
