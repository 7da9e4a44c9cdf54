package pc

import android.content.Context

/**
 * A transport's uploader, built from the context, its event store and its scheduler.
 */
class Uploader(@JvmField val context: Context, @JvmField val store: qc.EventStore, @JvmField val scheduler: WorkScheduler)
