// Stands in for Moloco's session info (the app's bundle) and settings store (the SDK is not
// served), as its initialisation keeps them.
package com.moloco.sdk.internal.services

class SessionInfo(@JvmField val appBundle: String)

class SettingsStore
