/*
 * Holds one named setting as text, with its type kept as a separate string.
 */
package co.vellezo.offerwall.data

data class Config(
  val name: String,
  val value: String,
  val type: String
)
