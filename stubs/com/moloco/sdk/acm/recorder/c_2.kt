// Stands in for Moloco's metrics recorder (obfuscated name; Moloco is not served).
package com.moloco.sdk.acm.recorder

interface c_2
