package jsonparse

import clock.TimeSource

/** Reads settings from JSON, timing them with [clock]. */
class SettingsParser(val clock: TimeSource)
