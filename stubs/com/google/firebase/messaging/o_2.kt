// Stands in for an obfuscated class (com.google.firebase.messaging.o_2) that the SDK's task queue
// uses as an instance's task handler: jobs run on the SDK's background pool, and a synchronous
// job is refused while a job with the same tag is still queued or running. Made with a context and an
// instance, it is the push module's repository of that instance (c: the instance, d: its storage,
// e: the payload marshaller): the last shown campaign and the stored campaign payloads.
package com.google.firebase.messaging

import android.content.Context
import android.database.Cursor
import app.cache.ThreadUtils
import app.logging.InstanceLogger
import core.model.SdkInstance
import database.DbAdapter
import marshalling.PayloadMarshaller
import preference.SharedPrefHelper
import storage.DataAccessor
import storage.StorageContainer
import storage.query.QueryParams
import taskqueue.Job
import taskqueue.TaskHandlerExecuteLog
import taskqueue.TaskHandlerLog

class o_2 private constructor(@JvmField val b: InstanceLogger?, @JvmField val c: Any, @JvmField val d: Any?, @JvmField val e: Any?) {
    /** A task handler logging to [b]; c holds the tags of the jobs queued or running. */
    constructor(b: InstanceLogger) : this(b, HashSet<String>(), null, null)

    /** The push repository of [sdkInstance]. */
    constructor(context: Context, sdkInstance: SdkInstance) : this(
        null,
        sdkInstance,
        StorageContainer(
            context,
            DataAccessor(DbAdapter(context, sdkInstance)),
            SharedPrefHelper(context.getSharedPreferences("pref_moe", Context.MODE_PRIVATE))
        ),
        PayloadMarshaller()
    )

    @Suppress("UNCHECKED_CAST")
    private val tags: HashSet<String> get() = c as HashSet<String>

    /** The id of the campaign last shown, "" when none. */
    fun r(): String = ((d as StorageContainer).preferences.getString("PREF_LAST_SHOWN_CAMPAIGN_ID", "") ?: "")

    /** The stored payload rows of [campaignId] (MESSAGES). */
    fun s(campaignId: String): Cursor? =
        (d as StorageContainer).database.dbAdapter.query(
            "MESSAGES",
            QueryParams(arrayOf("msg", "gtime", "campaign_id"), "campaign_id = ?", arrayOf(campaignId))
        )

    /** Queues [job]; false when a synchronous job of the same tag is still there. */
    internal fun w(job: Job): Boolean {
        try {
            synchronized(tags) {
                if (job.isSynchronous && tags.contains(job.tag)) {
                    b!!.log(message = TaskHandlerExecuteLog(this, job, 1))
                    return false
                }
                tags.add(job.tag)
            }
            ThreadUtils.executor.execute {
                try {
                    job.runnable.run()
                } finally {
                    synchronized(tags) { tags.remove(job.tag) }
                }
            }
            b!!.log(message = TaskHandlerExecuteLog(this, job, 0))
            return true
        } catch (e: Throwable) {
            b!!.log(1, e, message = TaskHandlerLog(this, 0))
            synchronized(tags) { tags.remove(job.tag) }
            return false
        }
    }

    /** Runs [runnable] on the SDK's background pool. */
    fun k(runnable: Runnable) {
        try {
            ThreadUtils.executor.execute(runnable)
        } catch (e: Throwable) {
            b!!.log(1, e, message = TaskHandlerLog(this, 0))
        }
    }

    /**
     * A reCAPTCHA token for [tenantId] (its config fetched again when [forceRefresh]): there is no
     * reCAPTCHA service here, so the task fails.
     */
    fun A(tenantId: String?, forceRefresh: Boolean, action: com.google.android.recaptcha.RecaptchaAction): com.google.android.gms.tasks.Task<*> =
        com.google.android.gms.tasks.Tasks.forException<Any?>(IllegalStateException("reCAPTCHA is not available"))
}
