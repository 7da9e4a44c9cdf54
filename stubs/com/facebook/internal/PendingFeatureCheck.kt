// Stands in for a Facebook SDK feature check waiting to be answered (obfuscated; the Facebook SDK
// is not served): a is told whether feature b is on.
package com.facebook.internal

class PendingFeatureCheck(@JvmField val a: FeatureCallback, @JvmField val b: Feature)
