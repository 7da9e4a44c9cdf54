package app.inbox

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Lazy log text used when the inbox implementation cannot be loaded.
 */
object InboxModuleMissingMessage : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return "Core_InboxManager loadInAppHandler() : Inbox Module not present "
    }
}
