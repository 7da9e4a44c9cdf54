/*
 * Builds lazy messages whose tag is read from the given SyncHandler when invoked.
 */
package core.sync

internal fun SyncHandlerLogMessage(syncHandler: SyncHandler) =
    { "${syncHandler.tag} scheduleAppCloseSync() : " }

internal fun SyncHandlerOnAppCloseLogMessage(syncHandler: SyncHandler) =
    { "${syncHandler.tag} onAppClose() : " }
