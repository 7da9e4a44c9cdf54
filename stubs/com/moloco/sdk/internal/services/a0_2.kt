// Stands in for Moloco's click-through service (obfuscated name; Moloco is not served): the link
// handler that opens a clicked link and the user-event service.
package com.moloco.sdk.internal.services

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler

class a0_2(@JvmField val a: ExternalLinkHandler, @JvmField val b: Any)
