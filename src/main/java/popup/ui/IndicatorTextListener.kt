/*
 * Sets the fragment's indicator text on the next layout pass, then unregisters itself so the text
 * is applied once. The indicator must already be assigned.
 */
package popup.ui

import android.text.SpannableString
import android.view.ViewTreeObserver

internal class IndicatorTextListener(
  private val fragment: PopupDialogFragment,
  private val text: SpannableString,
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    fragment.indicator.text = text
    fragment.indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
  }
}
