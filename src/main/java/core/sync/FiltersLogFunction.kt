/*
 * Formats a JSONArray into a log line chosen by index. handleSyncFailure passes index 0 with the
 * trimmed, updated retry reasons. A null array prints as the text null.
 */
package core.sync

import org.json.JSONArray

internal class FiltersLogFunction(val filters: JSONArray? , val index: Int, reportsSyncHandler: Any? ) : Function0<Any?> {
  override fun invoke(): Any {
    return when (index) {
      0 -> "Core_ReportsHandler addRetryReason() : retryReason: ${filters}".toString()
      1 -> "AlteDor_1.3.0_CampaignPathManager buildPrimaryTriggeredCondition() : filters = ${filters}".toString()
      else -> "AlteDor_1.3.0_CampaignPathManager buildSecondaryTriggeredCondition() : filters = ${filters}".toString()
    }
  }
}
