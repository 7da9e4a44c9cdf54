package io

import org.json.JSONObject

/** The test in-app campaign of the running test session: its id and the attributes its events carry. */
class TestInAppData(val campaignId: String, val attributes: JSONObject) {
    override fun toString(): String = "TestInAppData(campaignId=$campaignId, attributes=$attributes)"
}
