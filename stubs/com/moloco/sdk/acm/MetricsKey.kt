// Stands in for a Moloco metrics key (obfuscated name; Moloco is not served): a name and a tag.
package com.moloco.sdk.acm

class MetricsKey(@JvmField val name: String, @JvmField val tag: String)
