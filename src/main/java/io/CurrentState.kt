package io

/** The screen the user is on and the app's contexts when a test in-app event happened. */
class CurrentState(val screenName: String, val contexts: Set<String>) {
    override fun toString(): String = "CurrentState(screenName=$screenName, contexts=$contexts)"
}
