/*
 * Opens a standalone dialog for the ERROR_MESSAGE extra, and blank or missing messages end the
 * activity at once. Finishing skips the transition animation in both cases.
 */
package co.vellezo.offerwall.ui.activity

import app.dispatch2.DialogClickListener
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.support.AlertDialogBuilder

/**
 * 전달받은 오류 메시지를 다이얼로그로 보여주고, 메시지가 없으면 바로 종료하는 액티비티
 */
class VellezoDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val errorMessage = intent.getStringExtra("ERROR_MESSAGE")

        if (errorMessage.isNullOrBlank()) {
            this.finish()
            return
        }

        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.message = errorMessage
        dialogBuilder.positiveText = "확인"
        dialogBuilder.positiveListener = DialogClickListener(this, 6)
        // Not cancelable, so back presses and outside taps leave the dialog up; only its positive
        // button reacts.
        dialogBuilder.cancelable = false
        dialogBuilder.create().show()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
