/*
 * Shows a settings screen whose one switch mirrors the stored boolean under the key
 * fast_mode_on_off.
 */
package com.brilenex.cityline.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.brilenex.cityline.R;
import com.brilenex.cityline.base.BaseActivity;
import com.brilenex.cityline.common.AppPreferences;

/**
 * Settings: fast mode plays chapters that were played before without waits.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText("设置");
        setTitleMode(17);
        Switch fastModeSwitch = (Switch) findViewById(R.id.switch_fast_mode);
        // The switch is set before the listener is attached, so showing the stored value does not
        // write it back; false is used when nothing has been stored yet.
        fastModeSwitch.setChecked(AppPreferences.get("fast_mode_on_off", false));
        fastModeSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is stored at once; there is no separate save step.
        AppPreferences.put("fast_mode_on_off", isChecked);
    }
}
