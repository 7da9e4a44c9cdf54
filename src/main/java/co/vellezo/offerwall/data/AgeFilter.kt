package co.vellezo.offerwall.data

/** An age range, both ends included. */
class AgeFilter(val from: Int, val to: Int)
