// Stands in for a Moloco metrics key (obfuscated name; Moloco is not served): a name (a) and a tag (b).
package com.moloco.sdk.acm

class i_2(@JvmField val a: String, @JvmField val b: String)
