/*
 * Connects the title bar's two buttons to the owning activity, so each screen's back and
 * right-button behaviour lives in its BaseActivity methods.
 */
package com.brilenex.cityline.base;

import com.brilenex.cityline.widget.TitleBar;

/**
 * Back closes the screen; the right-hand button calls onPrepare.
 */
class BaseTitleBarListener implements TitleBar.TitleBarListener {
    final BaseActivity activity;

    BaseTitleBarListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.finishActivity();
    }

    @Override
    public void onRightClick() {
        this.activity.onPrepare();
    }
}
