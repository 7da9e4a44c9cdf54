/*
 * A zero-argument function object whose messageType chooses what invoke returns. Types 0 and 1
 * return fixed log strings, and any other type tries to create a ModuleComponent reflectively. The
 * companion holds shared instances for types 0, 1 and 2.
 */
package altedor

import app.logging.InstanceLogger
import campaign.trigger.evaluation.ModuleComponent
import kotlin.jvm.internal.Lambda

class AlteDorLoader(
    arity: Int,
    @JvmField val messageType: Int
) : Lambda<Any?>(arity), Function0<Any?> {

    companion object {
        @JvmField
        val migrationLog = AlteDorLoader(0, 0)

        @JvmField
        val loadHandlerLog = AlteDorLoader(0, 1)

        @JvmField
        val loadFailureLog = AlteDorLoader(0, 2)
    }

    override fun invoke(): Any? {
        return when (messageType) {
            0 -> {
                "Core_AlteDorManager onDatabaseMigration() : "
            }

            1 -> {
                "Core_AlteDorManager loadHandler() : AlteDor module not integrated"
            }

            else -> {
                // Instantiates the trigger evaluator handler, or returns null when the module is missing
                try {
                    // Class.newInstance calls the no-argument constructor; any Throwable, such as
                    // a missing class or constructor, is caught below.
                    ModuleComponent::class.java.newInstance()
                } catch (e: Throwable) {
                    // Logs through loadHandlerLog (type 1), so a failure prints the "not
                    // integrated" text before null is returned.
                    InstanceLogger.print(3, message = loadHandlerLog)

                    null
                }
            }
        }
    }
}
