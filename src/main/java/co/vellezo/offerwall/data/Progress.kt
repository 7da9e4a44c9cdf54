/*
 * Pairs a total count with a current count as one immutable value.
 */
package co.vellezo.offerwall.data

data class Progress(val totalCount: Int, val currentCount: Int)
