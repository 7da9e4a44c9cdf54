package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Dialog whose view fields are all filled in by AlertDialogBuilder.create(). setTitle(int) writes
 * to the layout's own title label, so it needs create() to have run first or titleLabel is null.
 * show() drops any exception from the framework call, so a failed show leaves the dialog hidden
 * instead of crashing the caller.
 */
public final class BuilderDialog extends Dialog {

    public Context context;

    public Activity activity;

    public Context baseContext;

    public ViewGroup contentView;

    public View wrapperContent;

    public View rootView;

    public View innerWrapper;

    public TextView titleLabel;

    public TextView messageLabel;

    public AppCompatTextView checkBox;

    public Button submitButton;

    public Button cancelButton;

    public TextView centerButton;

    public View buttonsLayout;

    public BuilderDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void setTitle(int titleId) {
        titleLabel.setText(titleId);
    }

    @Override
    public final void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
