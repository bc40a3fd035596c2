/*
 * Builds a dialog with no title bar from a layout, fills in its title and message, and sends both
 * button clicks to one onClick. That method asks the listener which button was pressed and uses
 * its answer to decide whether to dismiss.
 */
package com.brilenex.cityline.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brilenex.cityline.R;

/**
 * A dialog with a title, a message and one or two buttons. Type 0 has a confirm and a cancel
 * button, type 1 only the confirm button. A click closes the dialog when its listener method
 * returns true.
 */
public class MaterialDesignDialogView extends Dialog implements View.OnClickListener {
    private final DialogClickListener listener;
    private final Button positiveButton;
    private final Button negativeButton;

    public MaterialDesignDialogView(Context context, String title, String message, int type, DialogClickListener listener) {
        super(context);
        this.listener = listener;
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_material_design);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);
        // Any type other than 0 hides the cancel button, not only 1; GONE also frees the button's
        // space.
        negativeButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /**
     * Changes only the confirm button and returns the dialog, so the call can be chained before
     * show().
     */
    public MaterialDesignDialogView setButtonText(String text) {
        positiveButton.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so the constructor must be given one; any
        // view other than the confirm button counts as cancel.
        boolean close = v == positiveButton ? listener.onPositiveClick() : listener.onNegativeClick();
        if (close) {
            dismiss();
        }
    }

    public interface DialogClickListener {
        boolean onPositiveClick();

        boolean onNegativeClick();
    }
}
