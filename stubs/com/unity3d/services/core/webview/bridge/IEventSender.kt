// Stands in for Unity Ads' web-view event sender (the SDK is not served).
package com.unity3d.services.core.webview.bridge

interface IEventSender
