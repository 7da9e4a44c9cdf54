/*
 * Fixed log message that InboxHandlerLoader prints when loading the inbox handler fails.
 */
package app.inbox

object InboxModuleMissingMessage : () -> Any? {
    override fun invoke(): Any {
        return "Core_InboxManager loadInAppHandler() : Inbox Module not present "
    }
}
