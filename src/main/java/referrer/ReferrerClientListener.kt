/*
 * Settles one plugin call from the outcome of the install referrer setup. On success it copies the
 * referrer details into a JS object and resolves the call; on any other code it rejects with a
 * message for that code. In every case it closes the client connection afterwards.
 */
package referrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall

/**
 * Answers a getInstallReferrerDetails call once the install referrer service is set up (variant 2 of
 * InAppController, which hands its referrer callbacks here).
 */
class ReferrerClientListener(
    @JvmField val variant: Int,
    @JvmField val client: InstallReferrerClient,
    @JvmField val call: PluginCall,
) : InstallReferrerStateListener {

    /**
     * A disconnect is ignored, because the call is settled only by the setup result.
     */
    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // 0 is the library's OK code, and only then may the referrer details be read.
            0 -> {
                val details: ReferrerDetails = client.installReferrer
                val referrerUrl: String = details.installReferrer
                // Both timestamps are passed on unchanged, in seconds.
                val clickTime = details.referrerClickTimestampSeconds
                val installTime = details.installBeginTimestampSeconds
                val instantExperience = details.googlePlayInstantParam

                val result = JSObject()
                result.put("referrerUrl", referrerUrl)
                result.put("referrerClickTime", clickTime)
                result.put("appInstallTime", installTime)
                result.put("instantExperienceLaunched", instantExperience)
                call.resolve(result)
            }
            // 1 and 2 are the library's service-unavailable and feature-not-supported codes. Any
            // other code is rejected with its number, so 3 gives "Install referrer setup failed
            // with code 3."
            1 -> call.reject("Connection couldn't be established.")
            2 -> call.reject("API not available on the current Play Store app.")
            else -> call.reject("Install referrer setup failed with code $responseCode.")
        }
        // This runs after every branch, so the connection closes whether the call was resolved or
        // rejected.
        client.endConnection()
    }
}
