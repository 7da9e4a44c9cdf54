package app.control

import core.model.SdkInstance

/** The instance's tracker of the app's install and update status. */
internal class AppStatusTracker(val sdkInstance: SdkInstance, @Suppress("UNUSED_PARAMETER") kind: Int)
