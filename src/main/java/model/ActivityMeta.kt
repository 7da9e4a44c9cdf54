package model

import android.net.Uri
import android.os.Bundle

/** An activity as the SDK sees it: its class name, the link and extras it was opened with, and its orientation. */
class ActivityMeta {
    var activityName: String? = null
    var uri: Uri? = null
    var extras: Bundle? = null
    var orientation = 0

    override fun toString(): String = "ActivityMeta(activityName=$activityName, uri=$uri, extras=$extras, orientation=$orientation)"
}
