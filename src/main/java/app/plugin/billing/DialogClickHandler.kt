/*
 * Serves as one dialog OnClickListener whose action is picked by kind. target and data are cast to
 * the types that kind expects, so a mismatched pair throws ClassCastException on click. Kind 0
 * starts the store's sign-in flow, 1 submits typed text, 2 runs a script in the web view, and any
 * other kind opens an ads settings screen or dismisses.
 */
package app.plugin.billing

import android.widget.EditText

import co.vellezo.offerwall.data.CustomDialog
import co.vellezo.offerwall.data.source.DataSourceCallback

import com.gaa.sdk.auth.GaaSignInClient

import app.holder.SdkUtils
import app.support.JsBridge
import app.detail.DetailFragment

class DialogClickHandler(
    val kind: Int,
    val target: Any,
    val data: Any,
) : android.content.DialogInterface.OnClickListener {

    override fun onClick(di: android.content.DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                // 0: 로그인 필요 다이얼로그 - 원스토어 로그인 확인 클릭
                val bph = target as BillingPurchaseHandler
                val cb = data as Function1<*, *>
                val plugin = bph.plugin
                val authClient = GaaSignInClient.getClient(plugin.getActivity())
                // When getClient returns null, no sign-in flow starts.
                authClient?.launchSignInFlow(plugin.getActivity(), DataSourceCallback(cb, bph, 16))
            }
            1 -> {
                // 1: 입력 다이얼로그 - 입력한 텍스트 전달
                val editText = target as EditText
                val success = data as app.dispatch2.Handler
                // The dialog is dismissed before the trimmed text is submitted.
                di.dismiss()
                success.submit(editText.text.toString().trim(), true, false)
            }
            2 -> {
                // 2: WebView evaluateJavascript 실행
                val fragment = target as JsBridge
                val str = data as String
                val activity = fragment.activity
                // evaluateJavascript is only called on the main thread; from any other thread, the
                // script is posted to activity.webView.
                SdkUtils.evaluateJavascriptOnMainThread(activity.webView!!, str)
                di.dismiss()
            }
            else -> {
                // 그 외: 광고 설정 화면 열기, 콜백 URL이 없으면 닫기
                val custom = target as CustomDialog
                val fragment = data as DetailFragment
                // Only the presence of positiveCallbackUrl chooses the branch; its value is not
                // used.
                if (custom.positiveCallbackUrl != null) {
                    val intent = android.content.Intent()
                    intent.setComponent(
                        android.content.ComponentName(
                            "com.google.android.gms",
                            "com.google.android.gms.ads.settings.AdsSettingsActivity"
                        ),
                    )
                    // The explicit component in com.google.android.gms must exist on the device,
                    // or startActivity throws ActivityNotFoundException.
                    fragment.startActivity(intent)
                } else {
                    di.dismiss()
                }
            }
        }
    }
}
