/*
 * Carries one integer ad id as an immutable data class result.
 */
package co.vellezo.offerwall.data

data class FindChildAdResult(val adId: Int)
