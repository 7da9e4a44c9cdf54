package ro

import app.ui.MultiPurposeHolder

/** What the app's self-handled listener hears: the campaign, the app's account and the campaign's payload. */
class InAppCallbackData(val campaignData: MultiPurposeHolder, val accountMeta: Any, val payload: CallbackPayload) {
    override fun toString(): String = "InAppCallbackData(campaignData=$campaignData, accountMeta=$accountMeta, payload=$payload)"
}
