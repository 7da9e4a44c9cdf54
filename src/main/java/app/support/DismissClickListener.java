package app.support;

import android.view.View;

/**
 * Default button handler installed by AlertDialogBuilder for kinds 0, 1 and 2. Every kind,
 * including unknown ones, does the same thing: it dismisses the dialog and ignores any exception
 * from dismiss().
 */
public final class DismissClickListener implements View.OnClickListener {

    public final BuilderDialog dialog;

    public final int kind;

    public DismissClickListener(BuilderDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case 0:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
        }
    }
}
