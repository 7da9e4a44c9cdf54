// Stands in for Moloco's click-through service (obfuscated name; Moloco is not served): the link
// handler that opens a clicked link and the user-event service.
package com.moloco.sdk.internal.services

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler

class ClickthroughService(@JvmField val linkHandler: ExternalLinkHandler, @JvmField val eventService: Any)
