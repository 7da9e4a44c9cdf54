package referrer

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import co.telrenix.plugins.firebase.FirebaseAnalyticsPlugin
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * On the first open, logs the install referrer's campaign (its utm_* parameters) to analytics as
 * "campaign_details" and clears the "first_open" flag. Kind 6 is the analytics plugin's use, the
 * only one.
 */
class InstallReferrerListener(
    private val plugin: FirebaseAnalyticsPlugin,
    private val client: InstallReferrerClient,
    private val prefs: SharedPreferences,
    private val kind: Int,
) : InstallReferrerStateListener {

    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                val referrer = client.installReferrer.installReferrer
                // The referrer is a query string such as "utm_source=a&utm_medium=b".
                val query = Uri.parse("?" + (referrer ?: ""))
                val params = Bundle()
                for (name in listOf("source", "medium", "campaign", "term", "content")) {
                    query.getQueryParameter("utm_$name")?.let { params.putString(name, it) }
                }
                if (!params.isEmpty) {
                    plugin.analytics.logEvent("campaign_details", params)
                }
                prefs.edit().putBoolean("first_open", false).apply()
            }
            // The referrer will never be had here, so it is not asked again.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                prefs.edit().putBoolean("first_open", false).apply()
        }
        client.endConnection()
    }
}
