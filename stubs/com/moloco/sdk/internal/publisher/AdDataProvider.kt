// Stands in for Moloco's provider of an ad's data (obfuscated name; Moloco is not served).
package com.moloco.sdk.internal.publisher

interface AdDataProvider
