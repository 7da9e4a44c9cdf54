package io

/** A running test in-app session: the test campaign it shows. */
class TestInAppSession(val campaignId: String) {
    override fun toString(): String = "TestInAppSession(campaignId=$campaignId)"
}
