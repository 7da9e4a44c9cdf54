// Stand-in for Material's bottom-sheet dialog fragment (its obfuscated name was fg.e_2): a
// dialog fragment whose dialog is a bottom sheet (BottomSheetDialog).
package fg;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
