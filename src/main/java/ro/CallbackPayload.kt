package ro

import campaignmodel.Rules

/** The self-handled campaign's own payload handed to the app: its text, its type and the campaign's display rules. */
class CallbackPayload(val payload: String, val payloadType: String, val rules: Rules) {
    override fun toString(): String = "CallbackPayload(payload=$payload, payloadType=$payloadType, rules=$rules)"
}
