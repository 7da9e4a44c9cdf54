/*
 * When the bottom sheet dialog appears, this passes the sheet's current height to its behavior
 * through v and removes the sheet's own background.
 */
package popup.ui

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class DialogShowListener(private val dialog: fg.BottomSheetDialog) : DialogInterface.OnShowListener {
  override fun onShow(dialogInterface: DialogInterface?) {
    // If no view has this id, or it is not a FrameLayout, the as? cast yields null and the
    // listener does nothing.
    val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
    bottomSheet?.let {
      BottomSheetBehavior.from(it).apply { v(it.height) }
      bottomSheet.background = null
    }
  }
}
