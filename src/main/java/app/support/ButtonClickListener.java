package app.support;

import android.view.View;

/**
 * Click handler for the submit button (kind 0) and cancel button (any other kind). It dismisses
 * the dialog first, ignoring any failure, and then calls the builder's positive listener with -1
 * or its negative listener with -2. Those are DialogInterface's BUTTON_POSITIVE and
 * BUTTON_NEGATIVE values. The listener is read from the builder at click time, so it must still be
 * non-null.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final BuilderDialog dialog;

    public final AlertDialogBuilder builder;

    public final int kind;

    public ButtonClickListener(AlertDialogBuilder builder, BuilderDialog dialog, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                builder.positiveListener.onClick(dialog, -1);
                break;
            default:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                builder.negativeListener.onClick(dialog, -2);
        }
    }
}
