/*
 * Gathers dialog settings in public fields and turns them into a BuilderDialog built from the
 * view_vellezo_dialog layout. create() wires the layout's views into the dialog's fields. It gives
 * every button a dismiss-only click handler, then replaces the submit and cancel handlers with
 * ButtonClickListener where both a text and a listener were supplied. It shows the cancel button
 * and the check-box row only when their texts are non-empty. The builder keeps its fields after
 * create(), and ButtonClickListener reads the listeners back from it when a button is clicked.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import co.vellezo.offerwall.R;

public final class AlertDialogBuilder {

    public final Context context;

    public String message;

    public String positiveText;

    public String negativeText;

    public String checkBoxText;

    public DialogInterface.OnClickListener positiveListener;

    public DialogInterface.OnClickListener negativeListener;

    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Passed to setCancelable at the end of create(); true by default.
     */
    public boolean cancelable = true;

    /**
     * Passed unchanged to setGravity on the message label.
     */
    public int messageGravity = 3;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final BuilderDialog create() {
        int theme = R.style.Theme_VellezoDialog;
        Context context = this.context;
        BuilderDialog dialog = new BuilderDialog(context, theme);

        // context holds the dialog's own context and baseContext holds the builder's context.
        // activity stays null unless the builder's context is an Activity.
        dialog.context = dialog.getContext();
        dialog.baseContext = context;
        if (context instanceof Activity) {
            dialog.activity = (Activity) context;
        }
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        View rootView = decorView.getRootView();
        dialog.rootView = rootView;
        // Clears the window root's background so only the inflated layout draws one.
        rootView.setBackgroundResource(android.R.color.transparent);
        dialog.setContentView(R.layout.view_vellezo_dialog);
        View wrapperContent = rootView.findViewById(R.id.wrapper_content);
        dialog.wrapperContent = wrapperContent;
        // Children of the wrapper are clipped to its outline.
        wrapperContent.setClipToOutline(true);
        dialog.contentView = (ViewGroup) rootView.findViewById(R.id.view_content);
        dialog.innerWrapper = rootView.findViewById(R.id.wrapper_inner);
        dialog.titleLabel = (TextView) rootView.findViewById(R.id.titleLabel);
        dialog.messageLabel = (TextView) rootView.findViewById(R.id.messageLabel);
        dialog.checkBox = (AppCompatTextView) rootView.findViewById(R.id.ao_dialog_check_box);
        dialog.submitButton = (Button) rootView.findViewById(R.id.submitButton);
        dialog.cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        dialog.centerButton = (TextView) rootView.findViewById(R.id.btn_center);
        dialog.buttonsLayout = rootView.findViewById(R.id.buttons);
        TextView textView = (TextView) rootView.findViewById(R.id.second_messageLabel);

        // Every button first gets a dismiss-only handler (kinds 0, 1, 2), so a button without a
        // custom listener still closes the dialog.
        dialog.submitButton.setOnClickListener(new DismissClickListener(dialog, 0));
        dialog.cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));
        dialog.centerButton.setOnClickListener(new DismissClickListener(dialog, 2));

        // The title is always cleared here and can only be set later through setTitle(int).
        dialog.titleLabel.setText(null);
        String message = this.message;
        dialog.messageLabel.setText(message);
        int gravity = this.messageGravity;
        dialog.messageLabel.setGravity(gravity);
        String checkText = checkBoxText;
        // A null or empty check-box text hides the row; any other text shows it with its own click
        // handler.
        if (checkText != null && !checkText.isEmpty()) {
            dialog.checkBox.setVisibility(View.VISIBLE);
            dialog.checkBox.setText(checkText);
            dialog.checkBox.setOnClickListener(new com.applovin.mediation.nativeAds.MultiTypeClickListener(dialog, 14));
        } else {
            dialog.checkBox.setVisibility(View.GONE);
        }
        dialog.setOnCancelListener(this.cancelListener);
        String positive = this.positiveText;
        // The submit handler is replaced only when both positiveText and positiveListener are set;
        // with text alone it just dismisses.
        if (positive != null) {
            dialog.submitButton.setText(positive);
            if (positiveListener != null) {
                ButtonClickListener listener = new ButtonClickListener(this, dialog, 0);
                dialog.submitButton.setOnClickListener(listener);
            }
        }

        if (this.negativeText != null) {
            dialog.cancelButton.setVisibility(View.VISIBLE);
            String negative = this.negativeText;
            dialog.cancelButton.setText(negative);
            if (negativeListener != null) {
                ButtonClickListener listener = new ButtonClickListener(this, dialog, 1);
                dialog.cancelButton.setOnClickListener(listener);
            }
        }
        // Runs after the block above, so an empty negativeText first makes the button visible and
        // then hides it again; only non-empty text keeps it shown.
        String negative = this.negativeText;
        if (negative == null || negative.isEmpty()) {
            dialog.cancelButton.setVisibility(View.GONE);
        }

        dialog.setCancelable(cancelable);
        return dialog;
    }
}
