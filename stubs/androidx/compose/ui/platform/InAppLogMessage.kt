// Stands in for an obfuscated log line of the app's merged classes under a Compose name: kind 4,
// a campaign taken off an activity by the in-app cache; kinds 8 and 9, the trigger evaluator's
// module cache adding a trigger point and reporting failed campaigns; and, run on the main thread,
// kind 5: a campaign's view (the id of the config [a]) taken off the activity [c] on a
// configuration change.
package androidx.compose.ui.platform

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import bo.AdEventRecord

class InAppLogMessage private constructor(private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?) : () -> String, Runnable {
    constructor(owner: Any?, activityName: String?, campaignId: String?, kind: Int) : this(kind, activityName, campaignId, null)

    constructor(config: Any?, owner: Any?, activity: Any?, kind: Int) : this(kind, config, owner, activity)

    constructor(owner: Any?, module: Any?, value: Any?, other: Any?, kind: Int) : this(kind, module, value, other)

    override fun invoke(): String = when (kind) {
        4 -> "InApp_8.6.0_InAppCache removeCampaignFromActivity() : activity: $a, campaignId: $b"
        8 -> "TriggerEvaluator_ModuleCacheManager addTriggerPoint() : module: $a, campaignId: $b, trigger point: $c"
        else -> "TriggerEvaluator_ModuleCacheManager reportCampaignFailure() : module: $a, failure reason: $b, campaigns: $c"
    }

    override fun run() {
        val view = (c as Activity).window.decorView.findViewById<View>((a as AdEventRecord).containerId)
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
