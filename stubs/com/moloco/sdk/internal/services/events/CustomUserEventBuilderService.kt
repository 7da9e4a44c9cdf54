// Stands in for Moloco's custom user event builder service (obfuscated name; Moloco is not served).
package com.moloco.sdk.internal.services.events

interface CustomUserEventBuilderService
