// Stands in for Tapjoy's obfuscated offer-wall discover view (com.tapjoy.internal.f2_2): the
// placement whose offers it would show.
package com.tapjoy.internal

class OfferwallDiscoverView(@JvmField val placement: String)
