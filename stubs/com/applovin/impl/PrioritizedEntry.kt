// Stands in for an AppLovin SDK internal (com.applovin.impl.d8_2): an entry with a priority, as
// offerwall.sort.AdComparator's case 10 orders them.
package com.applovin.impl

class PrioritizedEntry(@JvmField val priority: Int)
