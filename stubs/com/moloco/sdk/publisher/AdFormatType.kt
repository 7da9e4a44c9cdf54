// Stands in for Moloco's ad format type (Moloco is not served).
package com.moloco.sdk.publisher

enum class AdFormatType
