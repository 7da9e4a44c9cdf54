package billing

import android.content.Context

/**
 * Runs once the subscriptions are in: it marks, for the billing client's version, when the
 * purchases were last queried.
 */
class PurchaseHistoryTask(
    private val billingClientVersion: BillingClientVersion,
    @Suppress("UNUSED_PARAMETER") context: Context,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : Runnable {
    override fun run() {
        lastQueried[billingClientVersion] = System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val lastQueried = java.util.concurrent.ConcurrentHashMap<BillingClientVersion, Long>()
    }
}
