package app.campaign

import app.rules.DisplayRules

/** A self-handled in-app's payload, how long it stays shown and where it may show. */
class SelfHandledPayload(val payload: String, val dismissInterval: Long, val displayRules: DisplayRules)
