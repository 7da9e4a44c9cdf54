// Stands in for an obfuscated runnable of the app's in-app module under an ad SDK's name (the
// class is not in the tree): kind 5 downloads one asset of an HTML campaign ([a] the downloader,
// [b] the campaign id, [c] the file name, [d] its URL), counting it in [e] when saved, and counts
// down the latch [f]; kind 7 is a campaign's auto-dismiss: its view [b] leaves the activity's
// content [a] and no campaign is visible then.
package com.applovin.impl.mediation

import android.view.ViewGroup
import android.view.View
import app.inapp2.InAppLockHolder
import java.util.concurrent.CountDownLatch
import storage.AssetDownloader

class InAppCampaignRunnable(
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?,
    private val f: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> try {
                if ((a as AssetDownloader).download(b as String, c as String, d as String)) {
                    val count = e as IntArray
                    synchronized(count) { count[0]++ }
                }
            } finally {
                (f as CountDownLatch).countDown()
            }
            else -> {
                (a as ViewGroup).removeView(b as View)
                InAppLockHolder.isInAppVisible = false
            }
        }
    }
}
