/*
 * Handles both popup close buttons: action 0 only dismisses the fragment, while any other value
 * first stores the current time under POPUP_TODAY_SHOW_AT and then dismisses.
 */
package popup.ui

import android.view.View
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter

internal class DismissClickListener(private val fragment: PopupDialogFragment, private val action: Int) : View.OnClickListener {

  /**
   * 닫기 버튼 클릭
   */
  override fun onClick(view: View) {
    when (action) {
      /** 닫기 */
      0    -> {
        fragment.dismiss()
      }

      /** 오늘 그만보기 */
      else -> {
        DeepLinkRouter.timeStore.putLong(BirthYearField.POPUP_TODAY_SHOW_AT, System.currentTimeMillis())
        fragment.dismiss()
      }
    }
  }
}
