// A merged receiver class under Facebook's package name that the offerwall's list
// screen registers for completed install postbacks: kind 1 has the list presenter load its ads
// again, since a completed install changes what the ads show.
package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.offerwall.pager.OfferListPresenter

class InstallPostbackReceiver(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (owner as OfferListPresenter).loadAds()
    }
}
