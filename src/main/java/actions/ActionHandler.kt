package actions

import android.app.Activity
import core.model.SdkInstance

/** Performs the actions of an in-app campaign's views on the activity showing it. */
class ActionHandler(val activity: Activity?, val sdkInstance: SdkInstance)
