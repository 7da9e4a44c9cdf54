package io

import org.json.JSONObject

/** A test in-app event as stored and sent: its name, attributes, the screen state and its ISO time. */
class TestInAppEvent(val eventName: String, val attributes: JSONObject, val currentState: CurrentState, val timestamp: String) {
    override fun toString(): String = "TestInAppEvent(eventName=$eventName, attributes=$attributes, currentState=$currentState, timestamp=$timestamp)"
}
