/*
 * Groups config entries with a lastUpdatedAt value that is kept as plain text.
 */
package co.vellezo.offerwall.data

data class PubAppConfigList(

    val configs: List<PubAppConfig>,
    val lastUpdatedAt: String
)
