// Stands in for ExoPlayer's media format (com.google.android.exoplayer2.Format): h is its bitrate,
// as offerwall.sort.AdComparator's case 18 orders formats by it.
package com.google.android.exoplayer2

class Format(@JvmField val h: Int)
