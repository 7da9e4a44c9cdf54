// Stands in for Moloco's base web view (obfuscated name; Moloco is not served): a WebView.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.content.Context
import android.webkit.WebView

open class BaseWebView(context: Context) : WebView(context)
