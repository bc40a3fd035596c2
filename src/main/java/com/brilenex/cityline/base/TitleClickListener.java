/*
 * Gives the title bar a click handler that dismisses the soft keyboard through UIHelper, passing
 * it the tapped view.
 */
package com.brilenex.cityline.base;

import android.view.View;

import com.brilenex.cityline.util.UIHelper;

/**
 * A tap on the title bar hides the soft keyboard.
 */
class TitleClickListener implements View.OnClickListener {
    final BaseActivity activity;

    TitleClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        UIHelper.hideInputMethod(v);
    }
}
