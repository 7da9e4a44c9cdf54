// Stand-in for Material's bottom-sheet dialog fragment under its obfuscated name (fg.e_2): a
// dialog fragment whose dialog is a bottom sheet (BottomSheetDialog).
package fg;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class e_2 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
