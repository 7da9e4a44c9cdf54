package app.rules

/** Where an in-app may show: its screen and the app contexts it needs. */
class DisplayRules(val screenName: String, val contexts: Set<String>)
