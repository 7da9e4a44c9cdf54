// Stands in for Moloco's app lifecycle tracker service (obfuscated name; Moloco is not served).
package com.moloco.sdk.internal.services

interface AppLifecycleTrackerService
