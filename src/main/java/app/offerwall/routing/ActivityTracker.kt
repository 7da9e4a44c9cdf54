/*
 * Counts started activities through lifecycle callbacks to notice when none is left visible. When
 * a stop brings the count to zero, it marks both caches of the adRepository object dirty and, if
 * b_2.d() returns an instance, drains the queued impression items under a lock and sends them.
 * Offerwall screens picked by ResultHandler.activityFilter are connected to AOLumberjack on start
 * and disconnected on stop, and resuming one calls b_2.a().
 */
package app.offerwall.routing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.api.EventApi
import app.handlers.TaskDispatcher
import co.vellezo.offerwall.lumberjack.AOLumberjack
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped; only onActivityStarted and onActivityStopped change
     * it, with no locking, relying on lifecycle callbacks being delivered on the main thread.
     */
    var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {
        val isListActivity = activity is OfwListActivity
        if (!isListActivity) {
            var fallback = activity == null
        }

        startedCount--
        if (startedCount == 0) {
            com.bumptech.glide.b_2.q("cache is dirty - background")
            val adRepository = co.vellezo.offerwall.b_2.e
            adRepository.setCacheIsDirty(true)
            adRepository.setPlacementCacheIsDirty(true)

            val sdkInstance = co.vellezo.offerwall.b_2.d()
            if (sdkInstance != null) {
                // Reading and clearing happen inside the same lock on b_2.z, so every item copied
                // here is removed from the cache in that one step.
                synchronized(co.vellezo.offerwall.b_2.z) {
                    val cache = co.vellezo.offerwall.b_2.k
                    val cacheItems = cache.values.toList()
                    com.bumptech.glide.b_2.q("send impression items=%s", cacheItems)
                    cache.clear()
                    // An empty cache sends no request.
                    if (!cacheItems.isEmpty()) {
                        val mediaType = EventApi.getMediaType()
                        EventApi.sendImpressions(cacheItems)
                            .subscribe(TaskDispatcher(13), TaskDispatcher(14), TaskDispatcher(12))
                    }
                }
            }
        }

        val isDetail = activity is OfwDetailActivity
        val isVideoDetail = activity is OfwVideoDetailActivity
        val isSupport = activity is OfwSupportActivity

        // Tests the same four offerwall classes that activityFilter accepts on start, so connect
        // and disconnect stay paired for those screens.
        if (isListActivity || isDetail || isVideoDetail || isSupport || activity == null) {
            AOLumberjack.getInstance()?.disconnectActivity(activity, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (ResultHandler.activityFilter.invoke(activity) as Boolean) {
            AOLumberjack.getInstance()?.connectActivity(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val isListActivity = activity is OfwListActivity
        val isDetailActivity = activity is OfwDetailActivity
        val isVideoDetailActivity = activity is OfwVideoDetailActivity
        val isSupportActivity = activity is OfwSupportActivity

        // b_2.a() runs only when one of the four offerwall screens resumes.
        if (isListActivity || isDetailActivity || isVideoDetailActivity || isSupportActivity || activity == null) {
            co.vellezo.offerwall.b_2.a()
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
