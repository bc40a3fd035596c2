/*
 * Shows a profile screen whose avatar and name both follow one flag, read once in onCreate.
 */
package com.brilenex.cityline.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.common.AppConfig;

/**
 * Miko's avatar and name; both stay unknown until she has told her name.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitleText("个人信息");
        setTitleMode(17);
        // Read only once, so a change to this flag shows only when the screen is created again;
        // when known it uses chat_left_avatar and the known name, otherwise unknow_miko_avatar and
        // the unknown-user text.
        boolean known = AppConfig.isUserKnown();
        ((ImageView) findViewById(R.id.iv_avatar)).setImageResource(known ? R.drawable.chat_left_avatar : R.drawable.unknow_miko_avatar);
        ((TextView) findViewById(R.id.tv_name)).setText(known ? "Miko酱" : "未知用户");
    }
}
