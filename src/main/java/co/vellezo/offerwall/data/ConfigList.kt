/*
 * Groups Config entries with a last_updated_at value kept as a raw string.
 */
package co.vellezo.offerwall.data

data class ConfigList(
  val configs: List<Config>,
  val last_updated_at: String
)
