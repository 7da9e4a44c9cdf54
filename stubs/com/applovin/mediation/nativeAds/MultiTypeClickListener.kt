// Stands in for a merged click listener under an ad SDK's package name, as the offerwall's dialogs
// use it: kind 14 is the dialog's check box, which a tap checks or unchecks.
package com.applovin.mediation.nativeAds

import android.view.View
import app.support.BuilderDialog

class MultiTypeClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val checkBox = (target as BuilderDialog).checkBox
        checkBox.isSelected = !checkBox.isSelected
    }
}
