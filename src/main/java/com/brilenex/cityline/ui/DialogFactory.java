/*
 * The single place that builds MaterialDesignDialogView instances; it passes its arguments
 * straight to the constructor and returns a new dialog on each call.
 */
package com.brilenex.cityline.ui;

import android.content.Context;

import com.brilenex.cityline.widget.MaterialDesignDialogView;

public class DialogFactory {

    /**
     * type 0: confirm and cancel buttons; type 1: the confirm button alone.
     */
    public static MaterialDesignDialogView createDialog(Context context, String title, String message, int type,
                                                        MaterialDesignDialogView.DialogClickListener listener) {
        return new MaterialDesignDialogView(context, title, message, type, listener);
    }
}
