package io

import org.json.JSONObject
import utils.Properties

/** A test in-app event to track: its name, its attributes and the test campaign it belongs to (none outside a test session). */
class TestInAppEventTrackingData(val eventName: String, val attributes: JSONObject, val campaign: TestInAppData?) {
    constructor(eventName: String, campaign: TestInAppData?) : this(eventName, JSONObject(), campaign)

    constructor(eventName: String, attributes: Properties, campaign: TestInAppData?) : this(eventName, attributes.attributes, campaign)

    override fun toString(): String = "TestInAppEventTrackingData(eventName=$eventName, attributes=$attributes, campaign=$campaign)"
}
