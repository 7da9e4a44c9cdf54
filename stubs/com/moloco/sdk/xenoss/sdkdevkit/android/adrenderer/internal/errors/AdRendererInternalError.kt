// Stands in for Moloco's ad renderer internal error (obfuscated name; Moloco is not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

class AdRendererInternalError
