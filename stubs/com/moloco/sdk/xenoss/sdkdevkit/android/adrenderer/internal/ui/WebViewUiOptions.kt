// Stands in for Moloco's web-view UI options (obfuscated name; Moloco is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

class WebViewUiOptions
