// Stand-in for the Kakao SDK's channel-follow screen (Kakao's channel pages are not served): answers the
// follow page's URL as the page would, with status success (or the status the start gives in
// stub.kakao.followStatus; "error" answers an error, "cancel" closes without an answer).
package com.kakao.sdk.talk

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.kakao.sdk.auth.SingleResultReceiver

class FollowChannelHandlerActivity : Activity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra("key.bundle")
        val receiver = bundle?.getParcelable<ResultReceiver>("key.result.receiver")
        val page = bundle?.getParcelable<Uri>("key.full_authorize_uri")
        val status = System.getProperty("stub.kakao.followStatus", "success")
        if (status == "cancel" || page == null) {
            receiver?.send(RESULT_CANCELED, null)
        } else {
            val answer = Uri.parse(page.getQueryParameter("return_url")).buildUpon()
                .appendQueryParameter("status", status)
                .appendQueryParameter("channel_public_id", page.getQueryParameter("channel_public_id"))
            if (status == "error") {
                answer.appendQueryParameter("error_code", "InvalidRequest")
                    .appendQueryParameter("error_msg", "channel not found")
            }
            receiver?.send(RESULT_OK, Bundle().apply { putParcelable(SingleResultReceiver.KEY_URL, answer.build()) })
        }
        finish()
    }
}
