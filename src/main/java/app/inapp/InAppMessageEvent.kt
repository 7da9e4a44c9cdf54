package app.inapp

import app.campaign.DisplayConfig

/** A self-handled in-app event from the web layer: account, what happened, the in-app, its widget (-1 none). */
class InAppMessageEvent(val accountMeta: me.AccountMeta, val type: InAppKind, val data: DisplayConfig, val widgetId: Int)
