// Stands in for Unity Ads' SCAR event sender (the SDK is not served): the sender its events go
// through.
package com.unity3d.services.ads.gmascar.utils

import com.unity3d.services.core.webview.bridge.IEventSender

class GMAEventSender(@JvmField val eventSender: IEventSender)
