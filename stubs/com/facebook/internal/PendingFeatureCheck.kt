// Stands in for a Facebook SDK feature check waiting to be answered (obfuscated; the Facebook SDK
// is not served): callback (a there) is told whether feature (b there) is on.
package com.facebook.internal

class PendingFeatureCheck(@JvmField val callback: FeatureCallback, @JvmField val feature: Feature)
